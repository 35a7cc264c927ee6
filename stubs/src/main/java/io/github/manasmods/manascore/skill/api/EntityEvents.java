// Stand-in for ManasCore's entity events that the mod listens to.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import net.minecraft.world.entity.LivingEntity;

public interface EntityEvents {
    Event<LivingTick> LIVING_POST_TICK = new Event<>(LivingTick.class);
    interface LivingTick { void tick(LivingEntity entity); }
}

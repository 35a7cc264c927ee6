// Stand-in for Architectury's interaction events that the mod listens to.
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface InteractionEvent {
    Event<InteractEntity> INTERACT_ENTITY = new Event<>(InteractEntity.class);
    interface InteractEntity { EventResult interact(Player player, Entity entity, InteractionHand hand); }
}

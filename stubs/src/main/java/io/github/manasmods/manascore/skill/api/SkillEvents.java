// Stand-in for ManasCore's skill events that the mod fires.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.*;
import io.github.manasmods.manascore.network.api.util.Changeable;
import net.minecraft.world.entity.LivingEntity;

public interface SkillEvents {
    Event<SkillToggleEvent> TOGGLE_SKILL = new Event<>(SkillToggleEvent.class);
    interface SkillToggleEvent { EventResult toggleSkill(Changeable<ManasSkillInstance> instance, LivingEntity owner); }
}

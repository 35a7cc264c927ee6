// Stand-in for ManasCore's TickingSkill: a skill an entity is holding, since a given tick.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.*;
import net.minecraft.world.entity.LivingEntity;

public record TickingSkill(ManasSkill skill, int keyNumber, int mode, int startTick) {
    public static boolean isTickingSkill(LivingEntity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).held.stream().anyMatch(ticking -> ticking.skill() == skill);
    }
}

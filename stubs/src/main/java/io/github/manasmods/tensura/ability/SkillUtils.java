// Stand-in for Tensura's SkillUtils.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.*;
import net.minecraft.world.entity.LivingEntity;

public final class SkillUtils {
    public static ManasSkillInstance getSkillOrNull(LivingEntity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).orElse(null);
    }
}

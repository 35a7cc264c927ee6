package com.quateto.tensura_better_subs.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import net.minecraft.world.entity.LivingEntity;

/**
 * A skill that can provide its owner's skills to a subordinate, in the mode getProvideMode names.
 */
public interface IFoodChain {
    int getProvideMode();

    /**
     * The default opens no menu. It passes the skill straight to SkillGranting.attemptGrantSkill.
     */
    default void openProvideMenu(LivingEntity entity, ManasSkill skill) {
        SkillGranting.attemptGrantSkill(entity, skill);
    }
}

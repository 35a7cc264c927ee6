// Stand-in for Tensura's Gluttony: a unique skill with 7 modes.
package io.github.manasmods.tensura.ability.skill.unique;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class GluttonySkill extends Skill {
    public GluttonySkill() { super(SkillType.UNIQUE); }
    @Override
    public int getModes(ManasSkillInstance instance) { return 7; }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        super.onPressed(instance, entity, keyNumber, mode);
    }
}

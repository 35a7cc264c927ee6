// Stand-in for Tensura's Starved: a unique skill with 4 modes.
package io.github.manasmods.tensura.ability.skill.unique;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class StarvedSkill extends Skill {
    public StarvedSkill() { super(SkillType.UNIQUE); }
    @Override
    public int getModes(ManasSkillInstance instance) { return 4; }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        super.onPressed(instance, entity, keyNumber, mode);
    }
}

// Stand-in for Tensura's Gourmet: a unique skill with 5 modes.
package io.github.manasmods.tensura.ability.skill.unique;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class GourmetSkill extends Skill {
    public GourmetSkill() { super(SkillType.UNIQUE); }
    @Override
    public int getModes(ManasSkillInstance instance) { return 5; }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        super.onPressed(instance, entity, keyNumber, mode);
    }
}

// Stand-in for Tensura's Thought Communication: three modes of its own.
package io.github.manasmods.tensura.ability.skill.common;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class ThoughtCommunicationSkill extends Skill {
    public ThoughtCommunicationSkill() { super(SkillType.COMMON); }
    @Override
    public int getModes(ManasSkillInstance instance) { return 3; }
    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int mode, boolean reverse) {
        return super.nextMode(entity, instance, mode, reverse);
    }
    public String getModeId(ManasSkillInstance instance, int mode) { return "default"; }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        super.onPressed(instance, entity, keyNumber, mode);
    }
}

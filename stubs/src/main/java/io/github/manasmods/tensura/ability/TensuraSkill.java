// Stand-in for Tensura's TensuraSkill: acquisition cost and mode cycling.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.*;
import net.minecraft.world.entity.LivingEntity;

public abstract class TensuraSkill extends ManasSkill {
    public double getAcquiringMagiculeCost(ManasSkillInstance instance) { return 0; }
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int mode, boolean reverse) {
        int modes = instance.getModes();
        return (mode + (reverse ? modes - 1 : 1)) % modes;
    }
}

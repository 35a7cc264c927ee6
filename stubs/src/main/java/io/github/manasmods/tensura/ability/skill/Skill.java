// Stand-in for Tensura's Skill: a typed skill with an acquiring cost; a press is recorded on the instance.
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.LivingEntity;

public class Skill extends TensuraSkill {
    private final SkillType type;
    private final double acquiringMagiculeCost;
    private final boolean toggleable;
    public Skill(SkillType type) { this(type, 0, false); }
    public Skill(SkillType type, double acquiringMagiculeCost, boolean toggleable) {
        this.type = type;
        this.acquiringMagiculeCost = acquiringMagiculeCost;
        this.toggleable = toggleable;
    }
    public SkillType getType() { return type; }
    public Component getColoredName() { return getName().withStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)); }
    @Override
    public double getAcquiringMagiculeCost(ManasSkillInstance instance) { return acquiringMagiculeCost; }
    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return toggleable; }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        instance.getOrCreateTag().putInt("pressedMode", mode);
    }
    public enum SkillType {
        COMMON, EXTRA, INTRINSIC, RESISTANCE, UNIQUE, ULTIMATE
    }
}

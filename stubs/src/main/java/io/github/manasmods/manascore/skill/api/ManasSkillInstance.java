// Stand-in for ManasCore's ManasSkillInstance: one entity's copy of a skill, with mastery, cooldowns, toggle and tag.
package io.github.manasmods.manascore.skill.api;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private final Map<Integer, Integer> coolDowns = new HashMap<>();
    private CompoundTag tag;
    private int mastery;
    private boolean toggled;
    private boolean dirty;
    public ManasSkillInstance(ManasSkill skill) { this.skill = skill; }
    public ManasSkill getSkill() { return skill; }
    /**
     * Only the skill and mastery are copied, so cooldowns, toggle and tag start empty. ManasCore's
     * copy carries over the instance's full saved data.
     */
    public ManasSkillInstance copy() { ManasSkillInstance copy = new ManasSkillInstance(skill); copy.mastery = mastery; return copy; }
    public int getMastery() { return mastery; }
    public void setMastery(int mastery) { this.mastery = mastery; }
    public boolean isMastered(LivingEntity entity) { return mastery >= skill.getMaxMastery(); }
    public boolean isTemporarySkill() { return false; }
    public int getModes() { return skill.getModes(this); }
    public boolean canInteractSkill(LivingEntity entity) { return skill.canInteractSkill(this, entity); }
    public boolean canBeToggled(LivingEntity entity) { return skill.canBeToggled(this, entity); }
    public boolean isToggled() { return toggled; }
    public void setToggled(boolean toggled) { this.toggled = toggled; }
    public void onToggleOn(LivingEntity entity) { skill.onToggleOn(this, entity); }
    public void onToggleOff(LivingEntity entity) { skill.onToggleOff(this, entity); }
    public int getCoolDown(int mode) { return coolDowns.getOrDefault(mode, 0); }
    public boolean onCoolDown(int mode) { return getCoolDown(mode) > 0; }
    public void setCoolDown(int coolDown, int mode) { coolDowns.put(mode, coolDown); }
    public CompoundTag getOrCreateTag() {
        if (tag == null) { tag = new CompoundTag(); }
        return tag;
    }
    public boolean isDirty() { return dirty; }
    public void markDirty() { dirty = true; }
}

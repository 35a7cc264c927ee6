// Stand-in for ManasCore's ManasSkill: a registered skill whose instances call back into it.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class ManasSkill {
    public ManasSkillInstance createDefaultInstance() { return new ManasSkillInstance(this); }
    public ResourceLocation getRegistryName() { return SkillRegistry.SKILLS.getKey(this); }
    public Component getName() {
        ResourceLocation id = getRegistryName();
        return Component.translatable(id.getNamespace() + ".skill." + id.getPath());
    }
    public Component getChatDisplayName(boolean withDescription) { return getName(); }
    public int getModes(ManasSkillInstance instance) { return 1; }
    public int getMaxMastery() { return 100; }
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return false; }
    public boolean canInteractSkill(ManasSkillInstance instance, LivingEntity entity) { return true; }
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {}
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {}
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {}
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {}
}

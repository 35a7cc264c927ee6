// Stand-in for ManasCore's SkillStorage: a living entity's learned skills and the ones it holds.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.manascore.storage.api.*;
import io.github.manasmods.manascore.storage.impl.StorageManager;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SkillStorage extends Storage implements Skills {
    private static final StorageKey<SkillStorage> KEY = StorageManager.registerEntityStorage(ResourceLocation.fromNamespaceAndPath("manascore", "skills"),
            entity -> entity instanceof LivingEntity, entity -> new SkillStorage((LivingEntity) entity));
    private final Map<ResourceLocation, ManasSkillInstance> skills = new LinkedHashMap<>();
    final List<TickingSkill> held = new ArrayList<>();
    private final LivingEntity owner;
    private SkillStorage(LivingEntity owner) { this.owner = owner; }
    public static StorageKey<SkillStorage> getKey() { return KEY; }
    public Collection<ManasSkillInstance> getLearnedSkills() { return List.copyOf(skills.values()); }
    public boolean learnSkill(ManasSkillInstance instance) {
        if (skills.putIfAbsent(instance.getSkill().getRegistryName(), instance) != null) { return false; }
        markDirty();
        return true;
    }
    @Override
    public Optional<ManasSkillInstance> getSkill(ResourceLocation id) { return Optional.ofNullable(skills.get(id)); }
    @Override
    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) { return getSkill(skill.getRegistryName()); }
    @Override
    public boolean startHoldSkill(ManasSkillInstance instance, int keyNumber, int mode) {
        if (instance == null || !instance.canInteractSkill(owner) || instance.onCoolDown(mode)) { return false; }
        held.add(new TickingSkill(instance.getSkill(), keyNumber, mode, owner.tickCount));
        instance.getSkill().onPressed(instance, owner, keyNumber, mode);
        return true;
    }
    public void handleSkillRelease(ManasSkillInstance instance, int keyNumber, int mode, boolean forced) {
        held.stream().filter(t -> t.skill() == instance.getSkill() && t.keyNumber() == keyNumber && t.mode() == mode).findFirst().ifPresent(ticking -> {
            held.remove(ticking);
            instance.getSkill().onRelease(instance, owner, owner.tickCount - ticking.startTick(), keyNumber, mode);
        });
    }
    public void checkAndMarkDirty(ManasSkillInstance instance) {
        if (instance.isDirty()) { markDirty(); }
    }
}

// Stand-in for Tensura's storages: each living entity's nine presets of four ability slots.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.storage.api.*;
import io.github.manasmods.manascore.storage.impl.StorageManager;
import io.github.manasmods.tensura.storage.ability.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class TensuraStorages {
    private static final StorageKey<AbilityStorage> ABILITY = StorageManager.registerEntityStorage(ResourceLocation.fromNamespaceAndPath("tensura", "ability"),
            entity -> entity instanceof LivingEntity, entity -> new AbilityStorage());
    public static IAbility getAbilityFrom(LivingEntity entity) { return entity.manasCore$getStorage(ABILITY); }
    private static class AbilityStorage extends Storage implements IAbility {
        private final AbilitySlot[][] presets = new AbilitySlot[9][4];
        private int activePreset;
        AbilityStorage() {
            for (AbilitySlot[] preset : presets) { Arrays.fill(preset, new AbilitySlot(null, 0)); }
        }
        public int getActivePreset() { return activePreset; }
        public void setActivePreset(int preset) { activePreset = preset; }
        public List<AbilitySlot> getAbilitySlots() { return List.of(presets[activePreset]); }
        public AbilitySlot getAbilitySlot(int preset, int slot) { return presets[preset][slot]; }
        public AbilitySlot getAbilitySlot(int slot) { return getAbilitySlot(activePreset, slot); }
        public void setAbilitySlot(int preset, int slot, ManasSkill skill, int mode) { presets[preset][slot] = new AbilitySlot(skill, mode); }
    }
}

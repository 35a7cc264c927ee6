/*
 * Keeps, for each living entity that is not a player, the tallies that the acquisition rules in
 * ExpandedSkillConfig are checked against: kills per victim type, total damage taken and the last
 * cached max EP. Event hooks raise these tallies and mark the storage dirty so that it is saved.
 * tickStorage then grants every skill whose rule is met, and save and load round-trip the same
 * fields through NBT.
 */
package com.quateto.tensura_better_subs.entity;

import com.quateto.tensura_better_subs.BetterSubs;
import com.quateto.tensura_better_subs.config.ExpandedSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.manascore.storage.api.Storage;
import io.github.manasmods.manascore.storage.api.StorageKey;
import io.github.manasmods.manascore.storage.impl.StorageManager;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * Per-entity tallies for skill acquisition, attached to living non-player entities. Rules that are
 * met grant on the next storage tick.
 */
public class ExpandedSkillStorage extends Storage implements IExpandedSkillAcquisition {
    /** Read when init runs, after the config is registered. */
    public static final ExpandedSkillConfig config = ConfigRegistry.getConfig(ExpandedSkillConfig.class);
    /**
     * Set only by init; getKey returns null until init has registered the storage.
     */
    private static StorageKey<ExpandedSkillStorage> key;

    /**
     * Maps a victim type id to its kill count; only types named by some kill rule ever get an
     * entry.
     */
    private final Map<ResourceLocation, Integer> kills = new HashMap<>();
    private double damageTaken;
    private double maxEP;
    private boolean updateExistence;

    public static void init() {
        key = StorageManager.registerEntityStorage(BetterSubs.rl("expanded_skill_storage"),
                entity -> entity instanceof LivingEntity && !(entity instanceof Player), entity -> new ExpandedSkillStorage());
    }

    public static StorageKey<ExpandedSkillStorage> getKey() {
        return key;
    }

    @Override
    public void markUpdateExistence() {
        updateExistence = true;
        markDirty();
    }

    @Override
    public void entityEPUpdate(LivingEntity entity) {
        maxEP = EnergyHelper.getMaxEP(entity);
        markDirty();
    }

    @Override
    public void attemptTallyKill(LivingEntity victim, LivingEntity killer) {
        ResourceLocation type = EntityType.getKey(victim.getType());
        // A kill counts only when a rule's first part equals the victim's type id, so the rule
        // "tensura:orc_disaster tensura:mortal_fear 1" counts orc_disaster kills; merge starts a
        // type not yet in the map at 1.
        if (rules(config.SkillAcquisition.killSkills, 3).stream().anyMatch(rule -> rule[0].equals(String.valueOf(type)))) {
            kills.merge(type, 1, Integer::sum);
            markDirty();
        }
    }

    @Override
    public void attemptTallyDamage(LivingEntity entity, float amount) {
        damageTaken += amount;
        markDirty();
    }

    @Override
    public void tickStorage(LivingEntity entity) {
        // Kill and damage rules are checked on every tick, so grant is tried again each time even
        // when the skill is already known. With the damage rule "tensura:corrosion 5000", 4999.5
        // damage taken grants nothing and 5000 grants corrosion.
        for (String[] rule : rules(config.SkillAcquisition.killSkills, 3)) {
            if (kills.getOrDefault(ResourceLocation.parse(rule[0]), 0) >= Integer.parseInt(rule[2])) {
                grant(entity, rule[1]);
            }
        }
        for (String[] rule : rules(config.SkillAcquisition.damageSkills, 2)) {
            if (damageTaken >= Double.parseDouble(rule[1])) {
                grant(entity, rule[0]);
            }
        }
        // EP rules run only after markUpdateExistence, and the flag is cleared afterwards, so one
        // EP change triggers one check.
        if (updateExistence) {
            for (String[] rule : rules(config.SkillAcquisition.epSkills, 2)) {
                if (maxEP >= Double.parseDouble(rule[1])) {
                    grant(entity, rule[0]);
                }
            }
            updateExistence = false;
        }
    }

    @Override
    public boolean usedSkillItem(Item item, LivingEntity entity) {
        String itemId = String.valueOf(BuiltInRegistries.ITEM.getKey(item));
        for (String[] rule : rules(config.SkillAcquisition.skillItems, 2)) {
            // The search ends at the first rule for this item whose skill is actually granted; a
            // rule whose grant fails lets later rules for the same item try.
            if (rule[0].equals(itemId) && grant(entity, rule[1])) {
                return true;
            }
        }
        return false;
    }

    private static List<String[]> rules(List<String> rules, int parts) {
        // Each rule is trimmed and split on runs of whitespace, and rules with any other number of
        // parts are dropped. With parts 2, " tensura:haki  100000 " gives two parts and passes,
        // while "tensura:haki" on its own is skipped.
        return rules.stream().map(rule -> rule.trim().split("\\s+")).filter(rule -> rule.length == parts).toList();
    }

    private static boolean grant(LivingEntity entity, String skillId) {
        ManasSkill skill = SkillRegistry.SKILLS.get(ResourceLocation.parse(skillId));
        // An id missing from the skill registry gives null and counts as not granted.
        return skill != null && IExpandedSkillAcquisition.grantSkill(entity, skill, true);
    }

    @Override
    public void save(CompoundTag data) {
        CompoundTag killTag = new CompoundTag();
        kills.forEach((type, count) -> killTag.putInt(type.toString(), count));
        data.put("kills", killTag);
        data.putDouble("damageTaken", damageTaken);
        data.putDouble("maxEP", maxEP);
        data.putBoolean("updateExistence", updateExistence);
    }

    @Override
    public void load(CompoundTag data) {
        // Clearing first keeps kill counts already in the map from mixing with the loaded ones.
        kills.clear();
        CompoundTag killTag = data.getCompound("kills");
        killTag.getAllKeys().forEach(type -> kills.put(ResourceLocation.parse(type), killTag.getInt(type)));
        damageTaken = data.getDouble("damageTaken");
        maxEP = data.getDouble("maxEP");
        updateExistence = data.getBoolean("updateExistence");
    }
}

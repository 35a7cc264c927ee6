package com.quateto.tensura_better_subs.entity;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * The ways a subordinate gains skills on its own: EP growth, kills, damage taken and skill items.
 */
public interface IExpandedSkillAcquisition {
    /**
     * Asks for the EP rules to be checked on the next tickStorage.
     */
    void markUpdateExistence();

    void entityEPUpdate(LivingEntity entity);

    void attemptTallyKill(LivingEntity victim, LivingEntity killer);

    void attemptTallyDamage(LivingEntity entity, float amount);

    void tickStorage(LivingEntity entity);

    /**
     * Returns true only when a rule for this item granted a skill.
     */
    boolean usedSkillItem(Item item, LivingEntity entity);

    /**
     * Grants a new instance of the skill; when notifyOwner is set, the owner is told that it came
     * from the subordinate's own growth.
     */
    static boolean grantSkill(LivingEntity entity, ManasSkill skill, boolean notifyOwner) {
        // Passing a null source means no message is sent.
        return grantSkill(entity, skill.createDefaultInstance(), notifyOwner ? Component.translatable("tensura_better_subs.skill_source.growth") : null);
    }

    /**
     * Learns the instance only when the entity lacks its skill, and tells the owner, naming the
     * source when there is one. Returns whether it was learned.
     */
    static boolean grantSkill(LivingEntity entity, ManasSkillInstance instance, Component source) {
        // When learnSkill refuses, no message is sent and the result is false.
        if (!SkillAPI.getSkillsFrom(entity).learnSkill(instance)) {
            return false;
        }
        // Only a player owner is told. An entity with no owner, or with an owner that is not a
        // player, learns silently.
        if (source != null && SubordinateHelper.getSubordinateOwner(entity) instanceof Player owner) {
            // false shows the message in chat rather than over the hotbar.
            owner.displayClientMessage(Component.translatable("tensura_better_subs.skill.acquired", entity.getName(), instance.getSkill().getName(), source)
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), false);
        }
        return true;
    }
}

/*
 * Decides which of an owner's skill instances may be granted to a subordinate, and at what
 * magicule cost. attemptGrantSkill finds the entity the owner is targeting within a range of 8. If
 * that entity is the owner's subordinate and the owner is a server player, it sends the grant menu
 * payload with the target's id and the skill's registry name; otherwise a player owner only gets a
 * "not targeted" message. getAcquisitionCost builds on isValidSkillInstance and returns -1 for
 * anything that cannot be granted. Both read their settings from CONFIG.
 */
package com.quateto.tensura_better_subs.ability.skill;

import com.quateto.tensura_better_subs.config.ExpandedSkillConfig;
import com.quateto.tensura_better_subs.network.s2c.OpenSkillGrantMenuPayload;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.util.ObjectSelectionHelper;
import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class SkillGranting {
    /**
     * This is read once when the class loads, so it depends on the config already having been
     * registered.
     */
    public static final ExpandedSkillConfig.SkillGranting CONFIG = ConfigRegistry.getConfig(ExpandedSkillConfig.class).SkillGranting;

    public static void attemptGrantSkill(LivingEntity owner, ManasSkill skillGrantingSkill){
        LivingEntity target = ObjectSelectionHelper.getTargetingEntity(owner, 8, false, false);

        if(target != null && SubordinateHelper.isSubordinate(owner,target)) {
            if(owner instanceof ServerPlayer player){
                NetworkManager.sendToPlayer(player, new OpenSkillGrantMenuPayload(target.getId(), skillGrantingSkill.getRegistryName()));
            }
        }else if(owner instanceof Player player){
            player.displayClientMessage(Component.translatable("tensura.targeting.not_targeted").setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
        }
    }

    public static boolean isValidSkillInstance(ManasSkillInstance instance, LivingEntity owner){
        if(instance.getSkill() instanceof TensuraSkill tensuraSkill) {
            // Resistance, intrinsic, unique and ultimate skills can never be granted.
            if (instance.getSkill() instanceof Skill skill && (skill.getType() == Skill.SkillType.RESISTANCE || skill.getType() == Skill.SkillType.INTRINSIC || skill.getType() == Skill.SkillType.UNIQUE || skill.getType() == Skill.SkillType.ULTIMATE)) {
                return false;
            }

            // Zero mastery is allowed, and only negative mastery is rejected.
            if (instance.getMastery() < 0){
                return false;
            }

            // The owner must be able to interact with the skill, and temporary skills are refused
            // next.
            if (!instance.canInteractSkill(owner)){
                return false;
            }

            if (instance.isTemporarySkill()){
                return false;
            }

            // Abilities with no acquiring magicule cost are grantable only when
            // allowNonSkillGrants is enabled.
            if(tensuraSkill.getAcquiringMagiculeCost(instance) == 0 && !CONFIG.allowNonSkillGrants){
                return false;
            }

            return true;
        }

        return false;
    }

    public static double getAcquisitionCost(ManasSkillInstance instance, LivingEntity owner){
        if (isValidSkillInstance(instance, owner)) {
            TensuraSkill skill = (TensuraSkill) instance.getSkill();
            double cost = skill.getAcquiringMagiculeCost(instance);
            // Abilities without an acquiring cost fall back to the configured default
            if(cost == 0){
                cost = CONFIG.defaultAbilityGrantCost;
            }
            // If the configured default is zero or negative, the cost stays non-positive and the
            // method falls through to -1.
            if(cost > 0) {

                return cost * CONFIG.skillGrantCostMultiplier;
            }
        }
        // -1 marks an instance that cannot be granted, so callers must test for it before using
        // the value as a cost.
        return -1;
    }
}

/*
 * Changes the thought communication skill so that it has five modes and lets a player open a
 * subordinate's skill menu, pick a subordinate, and fire that subordinate's skills by remote. Mode
 * 3 stores the aimed subordinate's UUID in the skill instance's tag under a key for the active
 * preset. Mode 4 reads that UUID back on press and release, checks the entity again, and starts or
 * ends the hold on the skill in the subordinate's ability slot for the same key number. Mode 3
 * must therefore run before mode 4 can do anything.
 */
package com.quateto.tensura_better_subs.mixin.tensura.ability.skill.common;

import com.quateto.tensura_better_subs.entity.ExpandedSkillStorage;
import com.quateto.tensura_better_subs.network.s2c.OpenHumanoidSkillMenuPayload;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.manascore.storage.impl.StorageManager;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.skill.common.ThoughtCommunicationSkill;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.util.ObjectSelectionHelper;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ThoughtCommunicationSkill.class)
public class MixinThoughtCommunicationSkill extends Skill {
    /**
     * Tag key prefix with the active preset index appended, so preset 2 stores under
     * "subordinateUUID2" and each preset keeps its own selected subordinate.
     */
    private static final String SUB_UUID = "subordinateUUID";
    public MixinThoughtCommunicationSkill(SkillType type) {
        super(type);
    }

    /**
     * Always reports five modes, which matches the mode IDs 0 to 4 handled below.
     */
    @Inject(method = "getModes(Lio/github/manasmods/manascore/skill/api/ManasSkillInstance;)I", at = @At("HEAD"), cancellable = true, remap = false)
    private void getModeCount(ManasSkillInstance instance, CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(5);
    }

    @Inject(method = "nextMode(Lnet/minecraft/world/entity/LivingEntity;Lio/github/manasmods/manascore/skill/api/ManasSkillInstance;IZ)I", at = @At("HEAD"), cancellable = true, remap = true)
    private void nextMode(LivingEntity entity, ManasSkillInstance instance, int mode, boolean reverse, CallbackInfoReturnable<Integer> cir) {
        // Once mastered, modes cycle 0→1→2→3→4→0, so mode 4 wraps to 0. Before mastery, only 0 and
        // 2 alternate: 0 goes to 2 and every other mode goes to 0. The reverse flag plays no part
        // in either branch.
        if (instance.isMastered(entity)) {
            cir.setReturnValue(mode < 4 ? mode + 1: 0);
        } else {
            cir.setReturnValue(mode == 0 ? 2 : 0);
        }
    }

    @Inject(method = "getModeId(Lio/github/manasmods/manascore/skill/api/ManasSkillInstance;I)Ljava/lang/String;", at = @At("HEAD"), cancellable = true, remap = false)
    private void getModeId(ManasSkillInstance instance, int mode, CallbackInfoReturnable<String> cir) {
        String modeId;
        // Maps each mode index to its translation key suffix, and any index outside 0 to 4 yields
        // "default".
        switch (mode) {
            case 0 -> modeId = "thought_communication.movement";
            case 1 -> modeId = "thought_communication.targeting";
            case 2 -> modeId = "thought_communication.skills";
            case 3 -> modeId = "thought_communication.select_subordinate";
            case 4 -> modeId = "thought_communication.use_skill";
            default -> modeId = "default";
        }
        cir.setReturnValue(modeId);
    }

    @Inject(method = "onPressed(Lio/github/manasmods/manascore/skill/api/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;II)V", at = @At("HEAD"), cancellable = true, remap = true)
    private void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode, CallbackInfo ci) {
        // Only modes 2, 3 and 4 cancel the original handler, so presses in modes 0 and 1 still run
        // the base skill's behaviour.
        switch (mode) {
            case 2 -> {
                this.attemptOpenSubordinateStatusMenu(instance, entity);
                ci.cancel();
            }
            case 3 -> {
                this.attemptSelectSubordinate(instance, entity, keyNumber);
                ci.cancel();
            }
            case 4 -> {
                this.attemptCommandSubordinateSkill(instance, entity, keyNumber, true);
                ci.cancel();
            }
        }
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {
        // A release in mode 4 is forwarded to the subordinate so that a held skill can end;
        // releases in every other mode use the inherited behaviour.
        if (mode == 4) {
            this.attemptCommandSubordinateSkill(instance, entity, keyNumber, false);
        } else {
            super.onRelease(instance, entity, heldTicks, keyNumber, mode);
        }
    }

    private void attemptOpenSubordinateStatusMenu(ManasSkillInstance instance, LivingEntity entity) {
        instance.getOrCreateTag();
        // Looks for an entity the user is targeting within a range argument of 8.
        LivingEntity target = ObjectSelectionHelper.getTargetingEntity(entity, 8, false, false);
        if (target == null) {
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("tensura.targeting.not_targeted").setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
            }
        } else {
            // A non-player user gets neither a message nor a packet.
            if (entity instanceof Player player) {
                // A player subordinate qualifies only when the subordinatePlayerSkillMenu config
                // flag is set, while non-player subordinates always qualify.
                if (SubordinateHelper.isSubordinate(entity, target) && (ExpandedSkillStorage.config.subordinatePlayerSkillMenu || !(target instanceof Player))) {
                    // Sends the target's numeric entity id to the player's client, which uses it
                    // to open the humanoid skill menu.
                    NetworkManager.sendToPlayer((ServerPlayer) player, new OpenHumanoidSkillMenuPayload(target.getId()));
                } else {
                    player.displayClientMessage(Component.translatable("tensura.targeting.not_allowed"), true);
                }
            }
        }
    }

    /**
     * Sets or clears the subordinate stored for the current preset, based on what the user aims
     * at. Player subordinates are always refused here, whatever the config says.
     */
    private void attemptSelectSubordinate(ManasSkillInstance instance, LivingEntity entity, int keyNumber) {
        CompoundTag tag = instance.getOrCreateTag();
        int activePreset = TensuraStorages.getAbilityFrom(entity).getActivePreset();
        LivingEntity target = ObjectSelectionHelper.getTargetingEntity(entity, 8, false, false);
        if (target == null) {
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("tensura.targeting.not_targeted").setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
            }
            // Aiming at nothing also deselects, so mode 3 doubles as a way to clear the stored
            // subordinate.
            tag.remove(SUB_UUID + activePreset);
        } else {
            if (SubordinateHelper.isSubordinate(entity, target) && !(target instanceof Player)) {
                target.level().playSound(null, target.getX(), target.getY(), target.getZ(), TensuraSoundEvents.GENERIC_CAST, SoundSource.PLAYERS, 0.5F, 1.0F);
                if (entity instanceof Player player) {
                    player.displayClientMessage(Component.translatable("tensura_better_subs.targeting.sub_selected", target.getName()).setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
                }
                // This stored value is what attemptCommandSubordinateSkill reads later, and it
                // overwrites any earlier choice for this preset.
                tag.putUUID(SUB_UUID + activePreset, target.getUUID());
            } else {
                if (entity instanceof Player player) {
                    player.displayClientMessage(Component.translatable("tensura.targeting.not_allowed").setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
                }
            }
        }
    }

    /**
     * Runs the stored subordinate's slotted skill: press starts a hold and release ends it. It
     * does nothing when no subordinate is stored for the active preset.
     */
    private void attemptCommandSubordinateSkill(ManasSkillInstance instance, LivingEntity entity, int keyNumber, boolean press) {
        // Stops on the client, because the subordinate is looked up through ServerLevel by UUID.
        if (entity.level().isClientSide()) {
            return;
        }
        CompoundTag tag = instance.getOrCreateTag();
        int activePreset = TensuraStorages.getAbilityFrom(entity).getActivePreset();
        UUID subordinateUUID = null;
        if (tag.contains(SUB_UUID + activePreset)) {
            // If the stored value cannot be read as a UUID, the exception is swallowed and the
            // null UUID makes the call do nothing.
            try {
                subordinateUUID = tag.getUUID(SUB_UUID + activePreset);
            } catch (Exception ignored) {}
        }
        if (subordinateUUID != null) {
            ServerLevel level = (ServerLevel) entity.level();
            Entity selectedEntity = level.getEntity(subordinateUUID);
            // 1024 is a squared distance, so the subordinate must be within 32 blocks. Subordinate
            // status is checked again because it may have changed since selection, and a
            // subordinate that is missing, unloaded or not living fails here.
            if (!(selectedEntity instanceof LivingEntity subordinate) || selectedEntity.distanceToSqr(entity) > 1024 || selectedEntity instanceof Player ||
                    !SubordinateHelper.isSubordinate(entity, subordinate)) {
                if (entity instanceof Player player) {
                    player.displayClientMessage(Component.translatable("tensura.targeting.not_targeted").setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
                }
                return;
            }

            // The commander's key number selects the matching slot in the subordinate's own
            // ability slots.
            AbilitySlot slot = TensuraStorages.getAbilityFrom(subordinate).getAbilitySlot(keyNumber);
            ManasSkill skill = slot.getSkill();
            if (skill == null) {
                // Failure messages appear only on press, so the release that follows stays silent.
                if (press && entity instanceof Player player) {
                    player.displayClientMessage(Component.translatable("tensura_better_subs.skill.request_skill_use_failure", subordinate.getName(), "None").setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
                }
                return;
            }
            // The THROWER skill is refused when the subordinate's type carries the CLONES tag.
            if (skill == UniqueSkills.THROWER.get() && selectedEntity.getType().is(TensuraEntityTags.CLONES)) {
                if (press && entity instanceof Player player) {
                    player.displayClientMessage(Component.translatable("tensura_better_subs.skill.request_skill_use_failure", subordinate.getName(), skill.getName()).setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
                }
                return;
            }

            if (press) {
                Skills storage = SkillAPI.getSkillsFrom(subordinate);
                ManasSkillInstance skillInstance = SkillUtils.getSkillOrNull(subordinate, skill);
                // Starts the hold with the mode saved in the slot, and reports success or failure
                // from the boolean that startHoldSkill returns.
                if (storage.startHoldSkill(skillInstance, keyNumber, slot.getMode())) {
                    if (entity instanceof Player player) {
                        player.displayClientMessage(Component.translatable("tensura_better_subs.skill.request_skill_use_successful", subordinate.getName(), skill.getName()).setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
                    }
                } else {
                    if (entity instanceof Player player) {
                        player.displayClientMessage(Component.translatable("tensura_better_subs.skill.request_skill_use_failure", subordinate.getName(), skill.getName()).setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)), true);
                    }
                }
            } else {
                // The release goes through the storage directly, and a missing storage or a skill
                // the subordinate lacks is skipped without a message.
                SkillStorage storage = StorageManager.getStorage(subordinate, SkillStorage.getKey());
                if (storage == null) {
                    return;
                }
                storage.getSkill(skill).ifPresent(skillInstance -> storage.handleSkillRelease(skillInstance, keyNumber, slot.getMode(), false));
            }
        }
    }
}

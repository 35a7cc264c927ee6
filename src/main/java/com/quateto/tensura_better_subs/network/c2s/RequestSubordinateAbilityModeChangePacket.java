/*
 * Carries a client request to edit a subordinate's ability setup and applies it on the server.
 * Each factory fills only the fields its action uses and puts placeholders in the rest (empty
 * string, -1, minecraft:empty) so every field can be written. The handler checks that the UUID
 * names a living subordinate of the sender and that config allows player subordinates. It then
 * dispatches on the action and syncs the entity back to the sender. presetDelta is shared between
 * actions: it holds the slot mode for CHANGE_ABILITY and the step or key number for CHANGE_PRESET.
 */
package com.quateto.tensura_better_subs.network.c2s;

import com.quateto.tensura_better_subs.entity.ExpandedSkillStorage;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.network.c2s.RequestAbilityModeChangePacket;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Client request to change the ability slots, presets, modes or toggles of one of the player's subordinates.
 * */

@SuppressWarnings({"unused", "UnstableApiUsage"})
public record RequestSubordinateAbilityModeChangePacket(
        UUID entityUUID, String presetName, int presetId, double presetDelta,
        int slot, boolean alternative, ResourceLocation location,
        RequestAbilityModeChangePacket.Action action) implements CustomPacketPayload {
    // Identifies this payload; type() returns it.
    public static final Type<RequestSubordinateAbilityModeChangePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "tensura_better_subs", "request_subordinate_ability_mode_change"));
    // Pairs encode with the buffer constructor, so both must use the same field order.
    public static final StreamCodec<FriendlyByteBuf, RequestSubordinateAbilityModeChangePacket> STREAM_CODEC = CustomPacketPayload.codec(
            RequestSubordinateAbilityModeChangePacket::encode, RequestSubordinateAbilityModeChangePacket::new);

    // Reads fields in exactly the order encode writes them; any mismatch misreads every later
    // field.
    public RequestSubordinateAbilityModeChangePacket(FriendlyByteBuf buf) {
        this(buf.readUUID(), buf.readUtf(), buf.readInt(), buf.readDouble(), buf.readInt(), buf.readBoolean(), buf.readResourceLocation(), buf.readEnum(RequestAbilityModeChangePacket.Action.class));
    }

    // The mode travels in presetDelta as a double and is cast back to int in changeAbility. A null
    // location becomes minecraft:empty, which changeAbility treats as clearing the slot.
    public static RequestSubordinateAbilityModeChangePacket changeAbilityPacket(UUID entityUUID, int slot, int preset, ResourceLocation location, int mode) {
        if (location == null) {
            location = ResourceLocation.withDefaultNamespace("empty");
        }

        return new RequestSubordinateAbilityModeChangePacket(entityUUID, "", preset, mode, slot, false, location, RequestAbilityModeChangePacket.Action.CHANGE_ABILITY);
    }

    public static RequestSubordinateAbilityModeChangePacket changeAbilityPacket(UUID entityUUID, int slot, int preset, ResourceLocation location) {
        // Places the skill with mode 0.
        return changeAbilityPacket(entityUUID, slot, preset, location, 0);
    }

    // Preset and slot are -1 because toggling uses only the location.
    public static RequestSubordinateAbilityModeChangePacket toggleAbilityPacket(UUID entityUUID, ResourceLocation location) {
        if (location == null) {
            location = ResourceLocation.withDefaultNamespace("empty");
        }

        return new RequestSubordinateAbilityModeChangePacket(entityUUID,"", -1, 0, -1, false, location, RequestAbilityModeChangePacket.Action.TOGGLE_ABILITY);
    }

    public static RequestSubordinateAbilityModeChangePacket changeModePacket(UUID entityUUID, int slot, int preset, boolean reverse) {
        // reverse travels in alternative and is handed to nextMode to step the other way.
        return new RequestSubordinateAbilityModeChangePacket(entityUUID, "", preset, 0,slot, reverse, ResourceLocation.withDefaultNamespace("empty"), RequestAbilityModeChangePacket.Action.CHANGE_MODE);
    }

    public static RequestSubordinateAbilityModeChangePacket changeModePacket(UUID entityUUID, int slot, boolean reverse) {
        // Preset -1 makes changeMode use the subordinate's active preset.
        return changeModePacket(entityUUID, slot, -1, reverse);
    }

    // When scroll is true presetDelta is a relative step; otherwise it is a preset key from 1 to
    // 9.
    public static RequestSubordinateAbilityModeChangePacket changePresetPacket(UUID entityUUID, double presetDelta, boolean scroll) {
        return new RequestSubordinateAbilityModeChangePacket(entityUUID,"", -1, presetDelta, -1, scroll, ResourceLocation.withDefaultNamespace("empty"), RequestAbilityModeChangePacket.Action.CHANGE_PRESET);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeUUID(this.entityUUID);
        buf.writeUtf(this.presetName);
        buf.writeInt(this.presetId);
        buf.writeDouble(this.presetDelta);
        buf.writeInt(this.slot);
        buf.writeBoolean(this.alternative);
        buf.writeResourceLocation(this.location);
        buf.writeEnum(this.action);
    }

    // Only the server acts; the work is queued onto the server thread, not run on the network
    // thread.
    public void handle(NetworkManager.PacketContext context) {
        if (context.getEnvironment() == Env.SERVER) {
            context.queue(() -> {
                ServerPlayer player = (ServerPlayer)context.getPlayer();
                if (player != null) {
                    Entity entity = player.serverLevel().getEntity(this.entityUUID);
                    // The UUID must resolve in the sender's current level to a living entity that
                    // is the sender's subordinate; otherwise the request is ignored.
                    if (!(entity instanceof LivingEntity subordinate)) return;
                    if (!SubordinateHelper.isSubordinate(player, subordinate)) return;

                    // Player subordinates need both config options on, while other subordinates
                    // skip this check.
                    boolean configured = ExpandedSkillStorage.config.subordinatePlayerSkillMenu && ExpandedSkillStorage.config.subordinatePlayerSkillManipulation;
                    if (!configured && subordinate instanceof Player) {
                        context.getPlayer().sendSystemMessage(Component.translatable("tensura.targeting.not_allowed"));
                        return;
                    }
                    switch (this.action) {
                        case CHANGE_MODE:
                            this.changeMode(subordinate);
                            break;
                        case CHANGE_PRESET:
                            this.changePreset(subordinate);
                            break;
                        case CHANGE_ABILITY:
                            this.changeAbility(subordinate);
                            break;
                        case TOGGLE_ABILITY:
                            this.toggleAbility(subordinate);
                            break;
                        default:
                            break;
                    }

                    // Runs after every action, including ones that changed nothing.
                    entity.manasCore$sync(player);
                }
            });
        }

    }

    public void changeMode(LivingEntity subordinate) {
        IAbility ability = TensuraStorages.getAbilityFrom(subordinate);
        // -1 selects the active preset; any other value is taken as given and range-checked next.
        int preset = this.presetId == -1 ? ability.getActivePreset() : this.presetId;
        if (!isSlotInRange(ability, preset, this.slot)) return;
        AbilitySlot abilitySlot = ability.getAbilitySlot(preset, this.slot);
        ManasSkill skill = abilitySlot.getSkill();
        if (skill != null) {
            Skills skills = SkillAPI.getSkillsFrom(subordinate);
            Optional<ManasSkillInstance> optional = skills.getSkill(skill);
            if (!optional.isEmpty()) {
                ManasSkillInstance instance = optional.get();
                if (instance.canInteractSkill(subordinate)) {
                    int mode = abilitySlot.getMode();
                    // Only TensuraSkills with more than one mode can cycle. If nextMode returns
                    // -1, the slot is left as it is.
                    if (instance.getModes() > 1 && skill instanceof TensuraSkill tensuraSkill) {
                        int nextMode = tensuraSkill.nextMode(subordinate, instance, mode, this.alternative);
                        if (nextMode != -1) {
                            // Rewrites the slot with the same skill and the new mode.
                            ability.setAbilitySlot(preset, this.slot, tensuraSkill, nextMode);
                            ability.markDirty();
                        }
                    }
                }
            }
        }
    }

    public void changePreset(LivingEntity subordinate) {
        IAbility ability = TensuraStorages.getAbilityFrom(subordinate);
        // Relative step: presetDelta is added to the active preset. A result above 8 becomes 0 and
        // one below 0 becomes 8, so 8 + 1 gives 0, 0 - 1 gives 8, and 7 + 3 also gives 0.
        if (this.alternative) {
            int active = ability.getActivePreset();
            // The cast truncates toward zero, so a delta of 0.9 from preset 3 gives 3 and nothing
            // changes.
            int newPreset = (int)(active + this.presetDelta);
            if (newPreset > 8) {
                newPreset = 0;
            }

            if (newPreset < 0) {
                newPreset = 8;
            }

            if (newPreset != active) {
                ability.setActivePreset(newPreset);
                ability.markDirty();
            }
        } else if (this.presetDelta < 10.0 && this.presetDelta > 0.0) {
            // Keys 1 to 9 map to presets 0 to 8; for example, 3.0 selects preset 2.
            int key = (int)this.presetDelta - 1;
            if (ability.getActivePreset() != key) {
                ability.setActivePreset(key);
                ability.markDirty();
            }
        }

    }

    public void changeAbility(LivingEntity subordinate) {
        IAbility ability = TensuraStorages.getAbilityFrom(subordinate);
        // presetId is used without resolving -1, so a -1 preset fails the range check and nothing
        // happens.
        if (!isSlotInRange(ability, this.presetId, this.slot)) return;
        // minecraft:empty clears the slot and resets its mode to 0.
        if (this.location.equals(ResourceLocation.withDefaultNamespace("empty"))) {
            ability.setAbilitySlot(this.presetId, this.slot, (ManasSkill)null, 0);
            ability.markDirty();
        } else {
            // Only a skill the subordinate already owns can be placed; an unknown location does
            // nothing.
            Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(subordinate).getSkill(this.location);
            if (!optional.isEmpty()) {
                ManasSkillInstance instance = optional.get();
                // presetDelta carries the mode chosen on the client.
                ability.setAbilitySlot(this.presetId, this.slot, instance.getSkill(), (int)this.presetDelta);
                ability.markDirty();
            }
        }

    }

    public void toggleAbility(LivingEntity subordinate) {
        Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(subordinate).getSkill(this.location);
        if (!optional.isEmpty()) {
            ManasSkillInstance instance = optional.get();
            Changeable<ManasSkillInstance> changeable = Changeable.of(instance);
            // A toggle listener can veto the change or swap the instance through the Changeable.
            // The swapped value is read back and checked again below.
            if (!instance.canBeToggled(subordinate) || SkillEvents.TOGGLE_SKILL.invoker().toggleSkill(changeable, subordinate).isFalse()) {
                return;
            }

            instance = changeable.get();
            if (instance == null || !instance.canInteractSkill(subordinate)) {
                return;
            }

            // The state is flipped first, then the matching callback runs and a buff sound plays
            // at the subordinate's position.
            instance.setToggled(!instance.isToggled());
            if (instance.isToggled()) {
                instance.onToggleOn(subordinate);
                subordinate.level().playSound(null, subordinate.getX(), subordinate.getY(), subordinate.getZ(), TensuraSoundEvents.BUFF_ACTIVATE.get(), SoundSource.NEUTRAL, 0.75F, 1.0F);
            } else {
                instance.onToggleOff(subordinate);
                subordinate.level().playSound(null, subordinate.getX(), subordinate.getY(), subordinate.getZ(), TensuraSoundEvents.BUFF_DEACTIVATE.get(), SoundSource.NEUTRAL, 0.75F, 1.0F);
            }
        }

    }

    private static boolean isSlotInRange(IAbility ability, int preset, int slot) {
        // Presets are limited to 0 through 8, and the slot bound comes from the size of the
        // subordinate's ability slot list.
        return preset >= 0 && preset <= 8 && slot >= 0 && slot < ability.getAbilitySlots().size();
    }

    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

/*
 * Handles a client request to copy one of the player's skills to their subordinate through a
 * food-chain granting skill the player owns. The handler runs a chain of checks, and any failure
 * silently ends the request. Both skills are looked up in the player's storage, the granting skill
 * must implement IFoodChain, and its provide mode must be off cooldown. A plunder event may veto
 * or replace the offered skill. The subordinate's max magicule must exceed the acquisition cost,
 * and the owner must have enough energy for a multiple of it. Only a successful grant plays
 * effects and starts the cooldown.
 */
package com.quateto.tensura_better_subs.network.c2s;

import com.quateto.tensura_better_subs.BetterSubs;
import com.quateto.tensura_better_subs.ability.skill.IFoodChain;
import com.quateto.tensura_better_subs.ability.skill.SkillGranting;
import com.quateto.tensura_better_subs.entity.IExpandedSkillAcquisition;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/**
 * ability names the skill to hand over; skillGrantingAbility names the player's food-chain skill
 * that performs the transfer.
 */
public record SubordinateSkillGrantingPacket(
        UUID entityUUID,
        ResourceLocation ability,
        ResourceLocation skillGrantingAbility) implements CustomPacketPayload {
    public static final Type<SubordinateSkillGrantingPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "tensura_better_subs", "subordinate_skill_grant"));

    public static final StreamCodec<FriendlyByteBuf, SubordinateSkillGrantingPacket> STREAM_CODEC = CustomPacketPayload.codec(
        SubordinateSkillGrantingPacket::encode, SubordinateSkillGrantingPacket::new);

    /**
     * Field order must match encode.
     */
    public SubordinateSkillGrantingPacket(FriendlyByteBuf buf) {
        this(buf.readUUID(), buf.readResourceLocation(), buf.readResourceLocation());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeUUID(this.entityUUID);
        buf.writeResourceLocation(this.ability);
        buf.writeResourceLocation(this.skillGrantingAbility);
    }

    public void handle(NetworkManager.PacketContext context) {
        if(context.getEnvironment() == Env.SERVER) {
            context.queue(() -> {
                ServerPlayer player = (ServerPlayer)context.getPlayer();

                if(player != null) {
                    // Both skills come from the player's storage, not the subordinate's.
                    SkillStorage storage = SkillAPI.getSkillsFrom(player);
                    Entity entity = player.serverLevel().getEntity(this.entityUUID);

                    // A player whose entity type carries the no-plunder tag cannot hand skills
                    // over.
                    if(player.getType().is(TensuraEntityTags.NO_SKILL_PLUNDER))
                        return;

                    if(!(entity instanceof LivingEntity subordinate))
                        return;

                    if(!SubordinateHelper.isSubordinate(player, subordinate))
                        return;

                    // A subordinate with no skill expansion data cannot receive granted skills.
                    if(BetterSubs.getSkillExpansionFrom(subordinate) == null)
                        return;

                    Optional<ManasSkillInstance> optionalGrantingAbility = storage.getSkill(this.skillGrantingAbility);
                    Optional<ManasSkillInstance> optionalAbility = storage.getSkill(this.ability);

                    if(optionalGrantingAbility.isEmpty() || optionalAbility.isEmpty())
                        return;

                    ManasSkillInstance skillGrantingInstance = optionalGrantingAbility.get();
                    ManasSkillInstance abilityInstance = optionalAbility.get();

                    ManasSkill grantingSkill = skillGrantingInstance.getSkill();

                    if(!(grantingSkill instanceof IFoodChain foodChain))
                        return;

                    if(!SkillGranting.isValidSkillInstance(abilityInstance, player))
                        return;

                    // Cooldown is kept per mode, and only the provide mode's cooldown blocks a
                    // grant.
                    if(skillGrantingInstance.onCoolDown(foodChain.getProvideMode()))
                        return;

                    // Listeners may cancel the transfer or swap the skill through the Changeable.
                    // The result is looked up again in the player's storage, so a replacement the
                    // player does not own ends the request.
                    var changeable = Changeable.of(abilityInstance.getSkill());
                    if (TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(player, subordinate, false, changeable).isFalse())
                        return;

                    abilityInstance = storage.getSkill(changeable.get()).orElse(null);
                    if (abilityInstance == null)
                        return;

                    // The subordinate pays nothing here but needs more max magicule than the cost.
                    // For example, a cost of 1000 with a multiplier of 0.5 asks 500 of the owner,
                    // and a subordinate at exactly 1000 max is refused.
                    double grantingCost = SkillGranting.getAcquisitionCost(abilityInstance, player);
                    double ownerMagiculeCost = grantingCost * SkillGranting.CONFIG.ownerCostMultiplier;

                    AttributeInstance magicule = subordinate.getAttribute(TensuraAttributes.MAX_MAGICULE);

                    if(magicule == null)
                        return;

                    if(magicule.getValue() <= grantingCost)
                        return;

                    // The source label takes the granting skill's colour when it is a Tensura
                    // Skill and aqua otherwise; it shows the skill's name on hover.
                    TextColor color = grantingSkill instanceof Skill skill ?
                            skill.getColoredName().getStyle().getColor() :
                            TextColor.fromRgb(ChatFormatting.AQUA.getColor());

                    Component skillDisplay = grantingSkill.getChatDisplayName(false);

                    Component grantSource = Component.translatable("tensura_better_subs.skill_source.food_chain")
                            .withStyle(Style.EMPTY
                                    .withColor(color)
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, skillDisplay)));

                    // The grant is attempted only when the owner is not out of energy for
                    // ownerMagiculeCost.
                    if(!EnergyHelper.isOutOfEnergy(player, 0, ownerMagiculeCost)) {
                        // Effects and the cooldown follow only when grantSkill reports success, so
                        // a refused grant leaves the granting skill ready.
                        if(IExpandedSkillAcquisition.grantSkill(subordinate, abilityInstance.copy(), grantSource)) {
                            subordinate.level().playSound(null, subordinate.getX(), subordinate.getY(), subordinate.getZ(),
                                    TensuraSoundEvents.BUFF_ACTIVATE, SoundSource.PLAYERS, 1.0F, 1.0F);

                            // Glowing for 40 ticks, with ambient, particles and icon all turned
                            // off.
                            subordinate.addEffect(new MobEffectInstance(MobEffects.GLOWING, 40, 0, false, false, false));
                            TensuraParticleHelper.addServerParticlesAroundSelf(subordinate, ParticleTypes.TOTEM_OF_UNDYING, 2);
                            TensuraParticleHelper.addServerParticlesAroundSelf(subordinate, ParticleTypes.FLASH, 1);

                            // The cooldown is set on the same provide mode checked earlier, and
                            // both the instance and the storage are marked dirty.
                            skillGrantingInstance.setCoolDown(SkillGranting.CONFIG.skillGrantCooldown, foodChain.getProvideMode());
                            skillGrantingInstance.markDirty();
                            storage.checkAndMarkDirty(skillGrantingInstance);
                        }
                    }
                }
            });
        }
    }

    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

/*
 * Hooks the mod into the game at startup and feeds each subordinate's expanded skill storage from
 * game events. init registers the config, then the event hooks, then the network payloads, and
 * then the storage itself. The hooks fetch a storage through getSkillExpansionFrom and pass it
 * several things: rises in max magicule or aura, kills, damage taken, items used on a subordinate
 * while crouching, and a once-per-second tick. The death hook also grants Corrosion to nearby
 * subordinates whose last target was a dying Orc Disaster. The interaction hook interrupts when an
 * item was used; every other hook that returns a result passes. rl builds identifiers in the mod's
 * namespace.
 */
package com.quateto.tensura_better_subs;

import com.google.common.base.Preconditions;
import com.quateto.tensura_better_subs.config.ExpandedSkillConfig;
import com.quateto.tensura_better_subs.entity.ExpandedSkillStorage;
import com.quateto.tensura_better_subs.entity.IExpandedSkillAcquisition;
import com.quateto.tensura_better_subs.network.c2s.RequestSubordinateAbilityModeChangePacket;
import com.quateto.tensura_better_subs.network.c2s.SubordinateSkillGrantingPacket;
import com.quateto.tensura_better_subs.network.s2c.OpenHumanoidSkillMenuPayload;
import com.quateto.tensura_better_subs.network.s2c.OpenSkillGrantMenuPayload;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.InteractionEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.NetworkUtils;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.entity.MonsterEntityTypes;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BetterSubs {
    public static final String MOD_ID = "tensura_better_subs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOGGER.info("Initializing BetterSubs");
        // SkillGranting.CONFIG looks this config up from ConfigRegistry when that class loads, so
        // registration has to happen before anything touches SkillGranting.
        ConfigRegistry.registerConfig(new ExpandedSkillConfig());
        initEntityEvents();
        initNetworking();
        ExpandedSkillStorage.init();
    }

    public static void initEntityEvents(){
        // Update skill acquisition when a subordinate's max magicule or aura increases
        TensuraEntityEvents.ATTRIBUTE_BASE_CHANGE_EVENT.register((entity, attribute, oldValue, newValue) -> {
            // Only the base value of max magicule or max aura counts here; other attribute changes
            // fall through to pass.
            List<Holder<Attribute>> EPAttributes = List.of(TensuraAttributes.MAX_MAGICULE, TensuraAttributes.MAX_AURA);
            // Only rises count, and only for entities that have an owner: max magicule going from
            // 100 to 150 qualifies, while 150 to 100 or an unchanged value is ignored.
            if(EPAttributes.contains(attribute.getAttribute()) && newValue > oldValue && SubordinateHelper.getSubordinateOwnerUUID(entity) != null){
                IExpandedSkillAcquisition storage = getSkillExpansionFrom(entity);
                if(storage != null){
                    storage.markUpdateExistence();
                    storage.entityEPUpdate(entity);
                }
            }
            return EventResult.pass();
        });
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            Entity sourceEntity;
            // A projectile kill is credited to the projectile's owner, which can be null; that
            // case is caught by the null check below.
            if (source.getEntity() instanceof Projectile) {
                sourceEntity = ((Projectile) source.getEntity()).getOwner();
            } else {
                sourceEntity = source.getEntity();
            }

            // Deaths with no attacking entity, or from an ownerless projectile, stop here, so
            // neither the Corrosion grant nor the kill tally runs.
            if (sourceEntity == null){
                return EventResult.pass();
            }

            if(entity.getType() == MonsterEntityTypes.ORC_DISASTER.get()){
                // inflate(30) pushes each face of the box out by 30 blocks, so the search covers
                // the boss's own size plus 60 blocks on each axis.
                AABB boundingBox = entity.getBoundingBox().inflate(30);
                List<LivingEntity> nearbySubordinates;

                // When a player lands the kill, the candidates are that player's own subordinates
                // that have a storage and whose last hurt mob is this boss.
                if (sourceEntity instanceof Player){
                    nearbySubordinates = entity.level().getEntitiesOfClass(LivingEntity.class, boundingBox, subordinate ->
                            SubordinateHelper.getSubordinateOwner(subordinate) == sourceEntity &&
                                    subordinate.getLastHurtMob() == entity && getSkillExpansionFrom(subordinate) != null);
                }else if (isSubordinateEntity(sourceEntity)){
                    // When a subordinate lands the kill, candidates are matched by owner UUID
                    // instead, so all subordinates of the same owner can qualify, the killer among
                    // them, as long as they last hurt the boss.
                    nearbySubordinates = entity.level().getEntitiesOfClass(LivingEntity.class, boundingBox, subordinate ->
                            Objects.equals(SubordinateHelper.getSubordinateOwnerUUID((LivingEntity) sourceEntity), SubordinateHelper.getSubordinateOwnerUUID(subordinate)) &&
                                    subordinate.getLastHurtMob() == entity && getSkillExpansionFrom(subordinate) != null);
                }else{
                    // Kills by any other entity grant no Corrosion.
                    nearbySubordinates = List.of();
                }

                for(LivingEntity subordinateEntity : nearbySubordinates){
                    IExpandedSkillAcquisition.grantSkill(subordinateEntity, CommonSkills.CORROSION.get(), true);
                }
            }

            // The kill tally runs for any subordinate killer, apart from the Orc Disaster branch
            // above, so a subordinate that kills that boss can both receive Corrosion and tally
            // the kill.
            if (sourceEntity instanceof LivingEntity livingEntity && (SubordinateHelper.getSubordinateOwnerUUID(livingEntity) != null)) {
                IExpandedSkillAcquisition storage = getSkillExpansionFrom(livingEntity);
                if(storage != null){
                    storage.attemptTallyKill(entity, livingEntity);
                }
            }
            return EventResult.pass();
        });
        
        // Counts how much damage the entity takes
        EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
            // Damage is tallied only for entities that have an owner and a storage, using the
            // amount the event reports.
            if(SubordinateHelper.getSubordinateOwnerUUID(entity) != null) {
                IExpandedSkillAcquisition storage = getSkillExpansionFrom(entity);
                if(storage != null) {
                    storage.attemptTallyDamage(entity, amount);
                }
            }
            return EventResult.pass();
        });

        // Register a projectile's owner as the attacker of the hurt entity
        EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
            Entity sourceEntity = source.getEntity();
            // Setting the last hurt mob for a projectile's living owner lets the Orc Disaster
            // check in the death hook count ranged attackers, which would otherwise be missed when
            // getLastHurtMob is compared to the boss.
            if(sourceEntity instanceof Projectile projectile){
                Entity ownerEntity = projectile.getOwner();
                if(ownerEntity instanceof LivingEntity owner){
                    owner.setLastHurtMob(entity);
                }
            }
            return EventResult.pass();
        });
        
        InteractionEvent.INTERACT_ENTITY.register((player, entity, interactionHand) -> {
            // Returning early on the client means the item shrink and the storage change happen
            // only on the server.
            if (player.level().isClientSide) {
                return EventResult.pass();
            }
            boolean consumed = shouldConsumePlayerInteract(player, entity, interactionHand);
            if (consumed) {
                // interruptTrue stops any later listeners and reports the interaction as handled,
                // so the normal entity interaction does not also run for this click.
                return EventResult.interruptTrue();
            }else{
                return EventResult.pass();
            }
        });

        // Tick subordinate skill storage once per second
        EntityEvents.LIVING_POST_TICK.register((entity) -> {
            // ensure we aren't running this on the client
            if(entity.level().isClientSide()){
                return;
            }

            // The server's global tick count is used, so every subordinate ticks on the same tick:
            // at 20 ticks per second, tick 40 runs the storage while ticks 41 to 59 are skipped.
            if(entity.level().getServer().getTickCount() % 20 != 0){
                return;
            }

            if(SubordinateHelper.getSubordinateOwnerUUID(entity) != null){
                IExpandedSkillAcquisition storage = getSkillExpansionFrom(entity);
                if (storage != null) {
                    storage.tickStorage(entity);
                }
            }
        });
    }

    /**
     * A living entity with an owner UUID counts as a subordinate, whoever that owner is.
     */
    private static boolean isSubordinateEntity(Entity entity) {
        return entity instanceof LivingEntity livingEntity && SubordinateHelper.getSubordinateOwnerUUID(livingEntity) != null;
    }

    /**
     * Two payloads go from server to client and two from client to server, and each handler only
     * forwards to the payload's own handle method.
     */
    public static void initNetworking(){
        NetworkUtils.registerS2CPayload(OpenHumanoidSkillMenuPayload.TYPE, OpenHumanoidSkillMenuPayload.STREAM_CODEC,
                (payload, context) -> payload.handle(context));
        NetworkUtils.registerS2CPayload(OpenSkillGrantMenuPayload.TYPE, OpenSkillGrantMenuPayload.STREAM_CODEC,
                (payload, context) -> payload.handle(context));
        NetworkUtils.registerC2SPayload(RequestSubordinateAbilityModeChangePacket.TYPE, RequestSubordinateAbilityModeChangePacket.STREAM_CODEC, (payload, context) -> payload.handle(context));
        NetworkUtils.registerC2SPayload(SubordinateSkillGrantingPacket.TYPE, SubordinateSkillGrantingPacket.STREAM_CODEC, (payload, context) -> payload.handle(context));
    }

    /**
     * The click is consumed only when the target is this player's subordinate, the player is
     * crouching, and the storage accepts the held item; in every other case it returns false and
     * leaves the stack alone.
     */
    private static boolean shouldConsumePlayerInteract(Player player, Entity entity, InteractionHand interactionHand) {
        if(entity instanceof LivingEntity livingEntity){
            if(SubordinateHelper.isSubordinate(player, livingEntity) && player.isCrouching()){
                ItemStack itemStack = player.getItemInHand(interactionHand);
                IExpandedSkillAcquisition storage = getSkillExpansionFrom(livingEntity);
                // A missing storage short-circuits to false, so usedSkillItem is never called on
                // null.
                boolean consumedItem = storage != null && storage.usedSkillItem(itemStack.getItem(), livingEntity);
                // Creative players keep the item even when it was used.
                if(consumedItem && !player.isCreative()){
                    itemStack.shrink(1);
                }
                return consumedItem;
            }
        }
        return false;
    }

    public static IExpandedSkillAcquisition getSkillExpansionFrom(@NotNull LivingEntity entity) {
        // The result can be null when the entity has no storage under this key, which is why every
        // caller checks for null first.
        return entity.manasCore$getStorage(ExpandedSkillStorage.getKey());
    }

    @NotNull
    public static ResourceLocation rl(String path){
        // A null path throws here; a blank path such as "" or "  " maps to "blank", while
        // rl("menu") gives tensura_better_subs:menu.
        Preconditions.checkNotNull(path);
        if(!path.isBlank()){
            return ResourceLocation.fromNamespaceAndPath(BetterSubs.MOD_ID, path);
        }else{
            return ResourceLocation.fromNamespaceAndPath(BetterSubs.MOD_ID, "blank");
        }
    }
}

/*
 * A server-to-client payload that carries a single int entity id. On the client, handle looks that
 * id up in the receiving player's level and opens the subordinate skill screen for it. The codec,
 * the buffer constructor and encode together keep the wire format to that one int.
 */
package com.quateto.tensura_better_subs.network.s2c;

import com.quateto.tensura_better_subs.client.screen.ScreenHelperSubordinates;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Server-to-client packet telling the client to open the skill menu of one of the player's
 * subordinates.
 */
public record OpenHumanoidSkillMenuPayload(int entityID) implements CustomPacketPayload {
    public static final Type<OpenHumanoidSkillMenuPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tensura_better_subs", "open_humanoid_skill_menu"));
    /**
     * encode writes the id with writeInt and the FriendlyByteBuf constructor reads it with
     * readInt, so both sides must keep the same order and width.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenHumanoidSkillMenuPayload> STREAM_CODEC = CustomPacketPayload.codec(OpenHumanoidSkillMenuPayload::encode, OpenHumanoidSkillMenuPayload::new);

    public OpenHumanoidSkillMenuPayload(FriendlyByteBuf buf) {
        this(buf.readInt());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityID);
    }

    public void handle(NetworkManager.PacketContext context) {
        if (context.getEnvironment() == Env.CLIENT) {
            Entity entity = context.getPlayer().level().getEntity(entityID);
            // An id that resolves to nothing, to a non-living entity, or to a mob that is not this
            // player's subordinate is ignored and no screen opens; a server-side context does
            // nothing.
            if (entity instanceof LivingEntity subordinate && SubordinateHelper.isSubordinate(context.getPlayer(), subordinate)) {
                ScreenHelperSubordinates.openSubordinateSkillScreen(subordinate);
            }
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

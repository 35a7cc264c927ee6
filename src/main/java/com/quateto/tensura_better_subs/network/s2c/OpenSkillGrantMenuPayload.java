/*
 * Sends an entity id and a skill id from server to client and, on the client, opens the
 * skill-granting screen for that entity. The buffer constructor reads the fields in the same order
 * that encode writes them. Before opening the screen, handle looks the entity up in the receiving
 * player's level and checks that the skill is an IFoodChain and that the entity is a living
 * subordinate of that player.
 */
package com.quateto.tensura_better_subs.network.s2c;

import com.quateto.tensura_better_subs.ability.skill.IFoodChain;
import com.quateto.tensura_better_subs.client.screen.ScreenHelperSubordinates;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public record OpenSkillGrantMenuPayload(int entityID, ResourceLocation skillGrantingSkill) implements CustomPacketPayload {
    public static final Type<OpenSkillGrantMenuPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tensura_better_subs", "open_skill_granting_menu"));
    public static final StreamCodec<FriendlyByteBuf, OpenSkillGrantMenuPayload> STREAM_CODEC = CustomPacketPayload.codec(OpenSkillGrantMenuPayload::encode, OpenSkillGrantMenuPayload::new);

    /**
     * The read order must match encode (int, then resource location), or decoding misreads the
     * stream.
     */
    public OpenSkillGrantMenuPayload(FriendlyByteBuf buf) {
        this(buf.readInt(),
                buf.readResourceLocation());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityID);
        buf.writeResourceLocation(skillGrantingSkill);
    }

    public void handle(NetworkManager.PacketContext context) {
        if (context.getEnvironment() == Env.CLIENT) {
            Entity entity = context.getPlayer().level().getEntity(entityID);
            // Unknown or non-IFoodChain skills are dropped silently, because instanceof is false
            // for a null lookup as well.
            if (!(SkillRegistry.SKILLS.get(skillGrantingSkill) instanceof IFoodChain)) return;

            // If the id names no entity, or a non-living one, nothing opens.
            if (entity instanceof LivingEntity subordinate) {
                if (SubordinateHelper.isSubordinate(context.getPlayer(), subordinate)) {
                    ScreenHelperSubordinates.openSkillGrantScreen(context.getPlayer(), subordinate, skillGrantingSkill);
                }
            }
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

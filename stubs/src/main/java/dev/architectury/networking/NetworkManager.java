// Stand-in for Architectury's NetworkManager: one JVM plays both sides, so a payload is encoded, decoded and handed to its receiver.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<Env, Map<ResourceLocation, Receiver<?>>> RECEIVERS = new EnumMap<>(Map.of(Env.CLIENT, new HashMap<>(), Env.SERVER, new HashMap<>()));
    public static <T extends CustomPacketPayload> void registerReceiver(Env side, CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.get(side).put(type.id(), new Receiver<>(codec, receiver));
    }
    public static boolean canServerReceive(ResourceLocation id) { return RECEIVERS.get(Env.SERVER).containsKey(id); }
    /**
     * The player argument is ignored. Any registered client receiver counts, whereas Architectury
     * checks that player's connection.
     */
    public static boolean canPlayerReceive(ServerPlayer player, ResourceLocation id) { return RECEIVERS.get(Env.CLIENT).containsKey(id); }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { deliver(Env.CLIENT, payload, player); }
    public static void sendToServer(CustomPacketPayload payload) { deliver(Env.SERVER, payload, Minecraft.getInstance().player); }
    @SuppressWarnings("unchecked")
    private static <T> void deliver(Env side, CustomPacketPayload payload, Player player) {
        Receiver<T> receiver = (Receiver<T>) RECEIVERS.get(side).get(payload.type().id());
        if (receiver == null) { throw new IllegalStateException("No receiver for " + payload.type().id() + " on " + side); }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        receiver.codec().encode(buf, (T) payload);
        receiver.receiver().receive(receiver.codec().decode(buf), new PacketContext() {
            public Player getPlayer() { return player; }
            public Env getEnvironment() { return side; }
            // Runs the task at once on the caller's thread, while Architectury's queue hands it to
            // the side's main game thread.
            public void queue(Runnable task) { task.run(); }
        });
    }
    private record Receiver<T>(StreamCodec<FriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {}
    public interface NetworkReceiver<T> { void receive(T value, PacketContext context); }
    public interface PacketContext { Player getPlayer(); Env getEnvironment(); void queue(Runnable task); }
}

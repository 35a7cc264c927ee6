// Stand-in for Minecraft's Entity: id, type, level, position, look and ManasCore's storages.
package net.minecraft.world.entity;

import io.github.manasmods.manascore.storage.api.*;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private final Map<StorageKey<?>, Storage> storages = new HashMap<>();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 look = new Vec3(0, 0, 1);
    public int tickCount;
    /**
     * Construction also adds the entity to its level, which Minecraft leaves to addFreshEntity.
     */
    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; level.addFreshEntity(this); }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    /**
     * The name is the registry path as literal text, not Minecraft's translated type name.
     */
    public Component getName() { return Component.literal(EntityType.getKey(type).getPath()); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 position() { return position; }
    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }
    public Vec3 getLookAngle() { return look; }
    public void lookAt(Entity target) { look = target.position.subtract(position).normalize(); }
    public double distanceToSqr(Entity other) { Vec3 offset = other.position.subtract(position); return offset.dot(offset); }
    /**
     * Every type gets a fixed 0.6 by 1.8 box, unlike Minecraft.
     */
    public AABB getBoundingBox() { return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3); }
    @SuppressWarnings("unchecked")
    public <T extends Storage> T manasCore$getStorage(StorageKey<T> key) {
        return key.attachTo().test(this) ? (T) storages.computeIfAbsent(key, k -> k.factory().apply(this)) : null;
    }
    /** Server and client share this entity in one JVM, so its storages are already in sync. */
    public void manasCore$sync(ServerPlayer player) {}
}

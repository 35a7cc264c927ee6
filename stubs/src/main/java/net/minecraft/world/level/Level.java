// Stand-in for Minecraft's Level: the entities of one world, looked up by id, owner or box.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean isClientSide;
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    public Level(boolean isClientSide, MinecraftServer server) { this.isClientSide = isClientSide; this.server = server; }
    public boolean isClientSide() { return isClientSide; }
    public MinecraftServer getServer() { return server; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }
    public Entity getEntity(int id) { return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null); }
    public Player getPlayerByUUID(UUID uuid) {
        return getEntitiesOfClass(Player.class, null, player -> player.getUUID().equals(uuid)).stream().findFirst().orElse(null);
    }
    /**
     * Tests each entity's position point, not bounding-box overlap as Minecraft does; a null box
     * matches any position.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> (box == null || box.contains(entity.position())) && filter.test(entity)).toList();
    }
    /**
     * Plays nothing, unlike Minecraft.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {}
}

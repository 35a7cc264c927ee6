// Stand-in for Minecraft's ServerLevel: the server's level, where entities are found by UUID.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) { super(false, server); }
    public Entity getEntity(UUID uuid) { return getEntitiesOfClass(Entity.class, null, entity -> entity.getUUID().equals(uuid)).stream().findFirst().orElse(null); }
}

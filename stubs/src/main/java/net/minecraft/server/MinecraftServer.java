// Stand-in for Minecraft's server: one level, and a tick that advances the count and ticks each living entity.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;
    public int getTickCount() { return tickCount; }
    public void tickServer() { tickCount++; overworld.getEntitiesOfClass(LivingEntity.class, null, entity -> true).forEach(LivingEntity::tick); }
}

// Stand-in for Minecraft's Projectile: an entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private Entity owner;
    public Projectile(EntityType<?> type, Level level) { super(type, level); }
    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
}

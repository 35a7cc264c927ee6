// Stand-in for Minecraft's DamageSource: the entity that dealt the damage, a projectile included.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * No separate direct entity, unlike Minecraft.
 */
public record DamageSource(Entity getEntity) {
}

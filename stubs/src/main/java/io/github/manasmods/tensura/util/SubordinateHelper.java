// Stand-in for Tensura's SubordinateHelper: who owns a subordinate.
package io.github.manasmods.tensura.util;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;

public final class SubordinateHelper {
    private static final Map<LivingEntity, UUID> OWNERS = new WeakHashMap<>();
    public static void setOwner(LivingEntity subordinate, LivingEntity owner) { OWNERS.put(subordinate, owner == null ? null : owner.getUUID()); }
    public static UUID getSubordinateOwnerUUID(LivingEntity entity) { return OWNERS.get(entity); }
    public static LivingEntity getSubordinateOwner(LivingEntity entity) {
        UUID owner = getSubordinateOwnerUUID(entity);
        return owner == null ? null : entity.level().getPlayerByUUID(owner);
    }
    public static boolean isSubordinate(LivingEntity owner, LivingEntity entity) { return owner.getUUID().equals(getSubordinateOwnerUUID(entity)); }
}

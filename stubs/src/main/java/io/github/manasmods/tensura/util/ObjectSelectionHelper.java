// Stand-in for Tensura's ObjectSelectionHelper: the nearest living entity on the line of sight; there are no blocks here.
package io.github.manasmods.tensura.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class ObjectSelectionHelper {
    public static LivingEntity getTargetingEntity(LivingEntity entity, double range, boolean clipFluids, boolean includeInvisible) {
        LivingEntity target = null;
        double nearest = range;
        for (LivingEntity other : entity.level().getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(range), other -> other != entity)) {
            Vec3 offset = other.position().subtract(entity.position());
            double along = offset.dot(entity.getLookAngle());
            if (along > 0 && along <= nearest && offset.dot(offset) - along * along < 0.25) { target = other; nearest = along; }
        }
        return target;
    }
}

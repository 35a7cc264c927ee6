// Stand-in for Tensura's EnergyHelper: EP from the max attributes, and magicule and aura spent from them.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import java.util.*;
import net.minecraft.world.entity.LivingEntity;

public final class EnergyHelper {
    private static final Map<LivingEntity, Double> SPENT_MAGICULE = new WeakHashMap<>();
    private static final Map<LivingEntity, Double> SPENT_AURA = new WeakHashMap<>();
    public static double getMaxEP(LivingEntity entity) {
        return entity.getAttribute(TensuraAttributes.MAX_MAGICULE).getValue() + entity.getAttribute(TensuraAttributes.MAX_AURA).getValue();
    }
    public static double getMagicule(LivingEntity entity) {
        return entity.getAttribute(TensuraAttributes.MAX_MAGICULE).getValue() - SPENT_MAGICULE.getOrDefault(entity, 0.0);
    }
    public static double getAura(LivingEntity entity) {
        return entity.getAttribute(TensuraAttributes.MAX_AURA).getValue() - SPENT_AURA.getOrDefault(entity, 0.0);
    }
    /** Spends the energy and answers false, or answers true and spends nothing when the entity lacks it. */
    public static boolean isOutOfEnergy(LivingEntity entity, double aura, double magicule) {
        if (getAura(entity) < aura || getMagicule(entity) < magicule) { return true; }
        SPENT_AURA.merge(entity, aura, Double::sum);
        SPENT_MAGICULE.merge(entity, magicule, Double::sum);
        return false;
    }
}

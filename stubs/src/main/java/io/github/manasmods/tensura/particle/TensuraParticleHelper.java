// Stand-in for Tensura's particle helper; particles are a device here.
package io.github.manasmods.tensura.particle;

import net.minecraft.world.entity.Entity;

public final class TensuraParticleHelper {
    public static void addServerParticlesAroundSelf(Entity entity, String particle, int count) {}
}

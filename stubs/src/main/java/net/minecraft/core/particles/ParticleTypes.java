// Stand-in for Minecraft's particle types; particles are a device here, so they are only names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String TOTEM_OF_UNDYING = "totem_of_undying";
    public static final String FLASH = "flash";
}

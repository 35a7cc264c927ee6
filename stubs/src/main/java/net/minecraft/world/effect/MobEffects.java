// Stand-in for Minecraft's MobEffects: the effects the mod applies, by name.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final String GLOWING = "glowing";
}

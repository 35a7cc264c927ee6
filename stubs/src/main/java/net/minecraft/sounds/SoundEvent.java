// Stand-in for Minecraft's SoundEvent; sound is a device here.
package net.minecraft.sounds;

public class SoundEvent {
}

// Stand-in for Tensura's sounds; sound is a device here.
package io.github.manasmods.tensura.registry.sound;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.sounds.SoundEvent;

public final class TensuraSoundEvents {
    public static final RegistrySupplier<SoundEvent> BUFF_ACTIVATE = new RegistrySupplier<>(new SoundEvent());
    public static final RegistrySupplier<SoundEvent> BUFF_DEACTIVATE = new RegistrySupplier<>(new SoundEvent());
    public static final RegistrySupplier<SoundEvent> GENERIC_CAST = new RegistrySupplier<>(new SoundEvent());
}

// Stand-in for Tensura's attributes.
package io.github.manasmods.tensura.registry.attribute;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class TensuraAttributes {
    public static final RegistrySupplier<Attribute> MAX_MAGICULE = new RegistrySupplier<>(new Attribute());
    public static final RegistrySupplier<Attribute> MAX_AURA = new RegistrySupplier<>(new Attribute());
}

// Stand-in for Architectury's RegistrySupplier: a registered value.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;

public record RegistrySupplier<T>(T value) implements Holder<T>, Supplier<T> {
    @Override
    public T get() { return value; }
}

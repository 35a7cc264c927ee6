// Stand-in for Minecraft's Registry: values by id, both ways.
package net.minecraft.core;

import com.google.common.collect.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final BiMap<ResourceLocation, T> entries = HashBiMap.create();
    /**
     * A duplicate id overwrites here; Minecraft's registry throws.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { registry.entries.put(id, value); return value; }
    public T get(ResourceLocation id) { return entries.get(id); }
    public ResourceLocation getKey(T value) { return entries.inverse().get(value); }
}

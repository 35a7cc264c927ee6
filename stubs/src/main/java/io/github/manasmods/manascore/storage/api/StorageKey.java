// Stand-in for ManasCore's StorageKey: which entities a storage attaches to and how it is made.
package io.github.manasmods.manascore.storage.api;

import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public record StorageKey<T extends Storage>(ResourceLocation id, Predicate<Entity> attachTo, Function<Entity, T> factory) {
}

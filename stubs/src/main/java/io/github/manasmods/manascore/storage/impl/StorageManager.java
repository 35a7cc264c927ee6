// Stand-in for ManasCore's StorageManager: registers entity storages, which attach on first use.
package io.github.manasmods.manascore.storage.impl;

import io.github.manasmods.manascore.storage.api.*;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class StorageManager {
    public static <T extends Storage> StorageKey<T> registerEntityStorage(ResourceLocation id, Predicate<Entity> attachTo, Function<Entity, T> factory) {
        return new StorageKey<>(id, attachTo, factory);
    }
    public static <T extends Storage> T getStorage(Entity holder, StorageKey<T> key) { return holder.manasCore$getStorage(key); }
}

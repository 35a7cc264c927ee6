// Stand-in for ManasCore's Storage: data attached to an entity, saved to and loaded from NBT.
package io.github.manasmods.manascore.storage.api;

import net.minecraft.nbt.CompoundTag;

public abstract class Storage {
    private boolean dirty;
    public void markDirty() { dirty = true; }
    public void save(CompoundTag data) {}
    public void load(CompoundTag data) {}
}

// Stand-in for Minecraft's CompoundTag: named values in a map.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public Set<String> getAllKeys() { return values.keySet(); }
    public void put(String key, CompoundTag tag) { values.put(key, tag); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public void putInt(String key, int value) { values.put(key, value); }
    /**
     * Each getter here reads only what the matching put stored; Minecraft's numeric getters
     * convert any numeric tag, so an int reads as a double.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public void putDouble(String key, double value) { values.put(key, value); }
    public double getDouble(String key) { return values.get(key) instanceof Double value ? value : 0; }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }
    public void putUUID(String key, UUID value) { values.put(key, value); }
    public UUID getUUID(String key) { return (UUID) values.get(key); }
}

// Stand-in for NeoForge's mod loading: applies the mixins, then constructs each @Mod entry class once.
package net.neoforged.fml.loading;

import java.util.*;
import net.neoforged.fml.common.Mod;

public final class ModLoader {
    private static final Map<String, Object> MODS = new HashMap<>();
    public static synchronized void load(String entryClass) throws ReflectiveOperationException {
        MixinLoader.boot();
        if (!MODS.containsKey(entryClass)) {
            Class<?> type = Class.forName(entryClass);
            if (type.getAnnotation(Mod.class) == null) { throw new IllegalArgumentException(entryClass + " is not annotated with @Mod"); }
            MODS.put(entryClass, type.getDeclaredConstructor().newInstance());
        }
    }
}

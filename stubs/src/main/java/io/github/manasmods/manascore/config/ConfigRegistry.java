// Stand-in for ManasCore's config registry: keeps each registered config by its class; no config file is read here.
package io.github.manasmods.manascore.config;

import java.util.*;

public final class ConfigRegistry {
    private static final Map<Class<?>, ManasConfig> CONFIGS = new HashMap<>();
    public static void registerConfig(ManasConfig config) { CONFIGS.put(config.getClass(), config); }
    public static <T extends ManasConfig> T getConfig(Class<T> type) { return type.cast(CONFIGS.get(type)); }
}

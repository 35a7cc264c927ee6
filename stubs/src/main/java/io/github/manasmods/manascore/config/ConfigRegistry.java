// Stand-in for ManasCore's config registry: keeps each config, read from config/<file name>.json when that file exists.
package io.github.manasmods.manascore.config;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Map<Class<?>, ManasConfig> CONFIGS = new HashMap<>();
    public static void registerConfig(ManasConfig config) {
        Path file = Path.of("config", config.getFileName() + ".json");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = new Gson().fromJson(reader, config.getClass());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        CONFIGS.put(config.getClass(), config);
    }
    public static <T extends ManasConfig> T getConfig(Class<T> type) { return type.cast(CONFIGS.get(type)); }
}

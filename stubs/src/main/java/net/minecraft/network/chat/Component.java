// Stand-in for Minecraft's Component: literal or translated text (from the mods' en_us.json) with a style.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final Object[] args;
    private final boolean translate;
    private Style style = Style.EMPTY;
    private Component(String text, Object[] args, boolean translate) { this.text = text; this.args = args; this.translate = translate; }
    public static Component literal(String text) { return new Component(text, new Object[0], false); }
    public static Component translatable(String key, Object... args) { return new Component(key, args, true); }
    public Style getStyle() { return style; }
    public Component setStyle(Style style) { this.style = style; return this; }
    /**
     * Replaces the style outright, where Minecraft's withStyle merges the given style over the
     * current one.
     */
    public Component withStyle(Style style) { return setStyle(style); }
    public String getString() {
        if (!translate) { return text; }
        // Looks the key up only in the en_us.json of the namespace before its first dot, not in
        // Minecraft's merged language.
        String format = LANGUAGES.computeIfAbsent(text.split("\\.")[0], Component::load).getOrDefault(text, text);
        return String.format(format, Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }
    private static Map<String, String> load(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
    @Override
    public String toString() { return getString(); }
}

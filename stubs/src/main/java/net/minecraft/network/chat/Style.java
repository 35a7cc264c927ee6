// Stand-in for Minecraft's Style: a colour and a hover event.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Minecraft's Style also keeps bold, italic and click events.
 */
public record Style(TextColor getColor, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null);
    public Style withColor(TextColor color) { return new Style(color, hoverEvent); }
    public Style withColor(ChatFormatting formatting) { return withColor(TextColor.fromRgb(formatting.getColor())); }
    public Style withHoverEvent(HoverEvent event) { return new Style(getColor, event); }
}

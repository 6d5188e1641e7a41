// Stand-in for Minecraft's Style, written for the Meme Mobs stand-in game: the colour a component is shown in.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public record Style(@Nullable ChatFormatting getColor) {
    public static final Style EMPTY = new Style(null);

    public boolean isEmpty() { return getColor == null; }

    /** A colour replaces the colour. */
    public Style applyFormat(ChatFormatting f) { return new Style(f); }
}

// Stand-in for Minecraft's Style, written for the Meme Mobs stand-in game: an immutable colour plus set of text formats.
package net.minecraft.network.chat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    @Nullable
    private final ChatFormatting color;
    private final EnumSet<ChatFormatting> formats; // BOLD, ITALIC, ...

    private Style(@Nullable ChatFormatting color, EnumSet<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** The colour entry (e.g. GRAY), null if none set. */
    @Nullable
    public ChatFormatting getColor() { return color; }

    public boolean isBold() { return formats.contains(ChatFormatting.BOLD); }
    public boolean isItalic() { return formats.contains(ChatFormatting.ITALIC); }
    public boolean isUnderlined() { return formats.contains(ChatFormatting.UNDERLINE); }
    public boolean isStrikethrough() { return formats.contains(ChatFormatting.STRIKETHROUGH); }
    public boolean isObfuscated() { return formats.contains(ChatFormatting.OBFUSCATED); }
    public boolean isEmpty() { return this.equals(EMPTY); }

    /** True if the style carries the colour or format. */
    public boolean hasFormatting(ChatFormatting f) { return f == color || formats.contains(f); }

    /** Every colour and format this style carries. */
    public Set<ChatFormatting> getFormatting() {
        EnumSet<ChatFormatting> all = copy(formats);
        if (color != null) all.add(color);
        return Collections.unmodifiableSet(all);
    }

    /** A colour replaces the colour, a format is added, RESET clears everything. */
    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        if (f.isColor()) return new Style(f, formats);
        EnumSet<ChatFormatting> set = copy(formats);
        set.add(f);
        return new Style(color, set);
    }

    public Style applyFormats(ChatFormatting... fs) {
        Style s = this;
        for (ChatFormatting f : fs) s = s.applyFormat(f);
        return s;
    }

    public Style withColor(@Nullable ChatFormatting c) {
        if (c != null && !c.isColor()) throw new IllegalArgumentException(c + " is not a colour");
        return new Style(c, formats);
    }

    public Style withBold(boolean b) { return with(ChatFormatting.BOLD, b); }
    public Style withItalic(boolean b) { return with(ChatFormatting.ITALIC, b); }

    private Style with(ChatFormatting f, boolean on) {
        EnumSet<ChatFormatting> set = copy(formats);
        if (on) set.add(f); else set.remove(f);
        return new Style(color, set);
    }

    /** This style on top of the parent: fields this style lacks come from the parent. */
    public Style applyTo(Style parent) {
        EnumSet<ChatFormatting> set = copy(parent.formats);
        set.addAll(formats);
        return new Style(color != null ? color : parent.color, set);
    }

    private static EnumSet<ChatFormatting> copy(Set<ChatFormatting> s) {
        EnumSet<ChatFormatting> c = EnumSet.noneOf(ChatFormatting.class);
        c.addAll(s);
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof Style s && s.color == color && s.formats.equals(formats); }

    @Override
    public int hashCode() { return (color == null ? 0 : color.hashCode()) * 31 + formats.hashCode(); }

    @Override
    public String toString() { return "Style{color=" + (color == null ? "none" : color.getName()) + ", formats=" + formats + "}"; }
}

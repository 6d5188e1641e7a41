// Stand-in for Minecraft's Component, written for the Meme Mobs stand-in game: a piece of chat text (literal or translated) with a style.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The plain text: a translatable resolves through Language and fills in its arguments; siblings are appended. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    /** A fresh mutable copy of this component (same contents, style and siblings). */
    MutableComponent copy();

    static MutableComponent literal(String text) { return MutableComponent.literalOf(text); }

    static MutableComponent translatable(String key, Object... args) { return MutableComponent.translatableOf(key, args); }

    static MutableComponent empty() { return MutableComponent.literalOf(""); }
}

// Stand-in for Minecraft's Component, written for the Meme Mobs stand-in game: a piece of chat text (literal or translated) with a style.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text: a translatable resolves through Language and fills in its arguments. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) { return MutableComponent.literalOf(text); }

    static MutableComponent translatable(String key, Object... args) { return MutableComponent.translatableOf(key, args); }

    static MutableComponent empty() { return MutableComponent.literalOf(""); }
}

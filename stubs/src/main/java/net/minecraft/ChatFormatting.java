// Stand-in for Minecraft's ChatFormatting, written for the Meme Mobs stand-in game: the text colours the mod uses.
package net.minecraft;

/**
 * Six colours only; Minecraft's enum has more.
 */
public enum ChatFormatting {
    GOLD('6'),
    GRAY('7'),
    BLUE('9'),
    GREEN('a'),
    LIGHT_PURPLE('d'),
    WHITE('f');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() { return "\u00a7" + code; }
}

// Stand-in for Minecraft's NBT Tag, written for the Meme Mobs stand-in game: a typed value with its NBT type id.
package net.minecraft.nbt;

public interface Tag {
    int TAG_END = 0;
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** The plain text of the value (a string tag gives its string unquoted, others their SNBT form). */
    String getAsString();
}

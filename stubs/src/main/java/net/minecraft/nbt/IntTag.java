// Stand-in for Minecraft's IntTag, written for the Meme Mobs stand-in game: holds one int (NBT type 3).
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override public byte getId() { return TAG_INT; }
    @Override public IntTag copy() { return this; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + ""; }
}

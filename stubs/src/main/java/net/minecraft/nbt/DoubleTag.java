// Stand-in for Minecraft's DoubleTag, written for the Meme Mobs stand-in game: holds one double (NBT type 6).
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }

    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag copy() { return this; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + "d"; }
}

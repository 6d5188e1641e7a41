// Stand-in for Minecraft's LongTag, written for the Meme Mobs stand-in game: holds one long (NBT type 4).
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override public byte getId() { return TAG_LONG; }
    @Override public LongTag copy() { return this; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + "L"; }
}

// Stand-in for Minecraft's FloatTag, written for the Meme Mobs stand-in game: holds one float (NBT type 5).
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    public static FloatTag valueOf(float value) { return new FloatTag(value); }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag copy() { return this; }
    @Override public Number getAsNumber() { return value; }
    @Override public String getAsString() { return value + "f"; }
}

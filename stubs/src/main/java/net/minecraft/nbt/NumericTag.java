// Stand-in for Minecraft's NumericTag, written for the Meme Mobs stand-in game: base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public int getAsInt() { return getAsNumber().intValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }

    @Override
    public String toString() { return getAsString(); }

    @Override
    public boolean equals(Object o) {
        // Number.equals makes NaN equal NaN, unlike the game's == comparison.
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() { return getAsNumber().hashCode() * 31 + getId(); }
}

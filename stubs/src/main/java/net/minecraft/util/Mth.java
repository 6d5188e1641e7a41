// Stand-in for Minecraft's Mth, written for the Meme Mobs stand-in game: small float/int math helpers.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180f;
    public static final float RAD_TO_DEG = 180f / PI;

    private Mth() {}

    /**
     * Exact here; the game's Mth reads a sine table.
     */
    public static float sin(float radians) { return (float) Math.sin(radians); }
    public static float cos(float radians) { return (float) Math.cos(radians); }

    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
}

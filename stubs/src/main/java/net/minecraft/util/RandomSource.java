// Stand-in for Minecraft's RandomSource, written for the Meme Mobs stand-in game: a seedable RNG (backed by java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** A source seeded from the clock and a counter, like an unseeded game RNG. */
    static RandomSource create() { return new JavaRandomSource(new Random().nextLong()); }

    void setSeed(long seed);

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    /** A value around center, spread over (center - deviation, center + deviation), more likely near the centre. */
    default double triangle(double center, double deviation) {
        return center + deviation * (nextDouble() - nextDouble());
    }

    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(long seed) { this.random = new Random(seed); }

        @Override public void setSeed(long seed) { random.setSeed(seed); }

        @Override
        public int nextInt(int bound) {
            if (bound <= 0) throw new IllegalArgumentException("Bound must be positive: " + bound);
            return random.nextInt(bound);
        }

        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}

// Stand-in for Minecraft's IntegerProperty (Meme Mobs stand-in game): whole numbers from min to max.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private final int min;
    private final int max;

    /**
     * There is no range check here, though Minecraft throws for a negative min.
     */
    private IntegerProperty(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
    }

    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }

    @Override public List<Integer> getPossibleValues() { return IntStream.rangeClosed(min, max).boxed().toList(); }
}

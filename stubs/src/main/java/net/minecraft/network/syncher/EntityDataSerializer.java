// Stand-in for Minecraft's EntityDataSerializer (Meme Mobs stand-in game): how a data slot's value is copied.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public record EntityDataSerializer<T>(String name, UnaryOperator<T> copier) {
    public T copy(T value) {
        return copier.apply(value);
    }
}

// Stand-in for Minecraft's DataComponentType (Meme Mobs stand-in game): the key of a value on an item stack.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}

// Stand-in for Minecraft's Attribute (Meme Mobs stand-in game): a named value a living entity has.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}

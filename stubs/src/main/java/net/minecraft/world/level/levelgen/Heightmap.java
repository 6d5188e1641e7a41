// Stand-in for Minecraft's Heightmap (Meme Mobs stand-in game): the kinds of surface a spawn may be placed on.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE }
}

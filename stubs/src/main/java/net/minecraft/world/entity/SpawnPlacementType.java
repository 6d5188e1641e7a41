// Stand-in for Minecraft's SpawnPlacementType (Meme Mobs stand-in game): where a mob may stand to spawn.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}

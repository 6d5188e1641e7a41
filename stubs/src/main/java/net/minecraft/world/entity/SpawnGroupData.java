// Stand-in for Minecraft's SpawnGroupData (Meme Mobs stand-in game): data shared by a spawned group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}

// Stand-in for Minecraft's DifficultyInstance (Meme Mobs stand-in game): the local difficulty handed to spawns.
package net.minecraft.world;

public record DifficultyInstance(float effectiveDifficulty) {
}

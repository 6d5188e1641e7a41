// Stand-in for Minecraft's LightLayer (Meme Mobs stand-in game).
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }

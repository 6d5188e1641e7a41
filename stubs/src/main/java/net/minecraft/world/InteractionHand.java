// Stand-in for Minecraft's InteractionHand (Meme Mobs stand-in game).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }

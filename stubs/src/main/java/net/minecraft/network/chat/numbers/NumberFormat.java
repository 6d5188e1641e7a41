// Stand-in for Minecraft's NumberFormat (Meme Mobs stand-in game): how a score is shown; only its type is used.
package net.minecraft.network.chat.numbers;

public interface NumberFormat {
}

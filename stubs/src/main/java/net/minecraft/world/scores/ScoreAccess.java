// Stand-in for Minecraft's ScoreAccess (Meme Mobs stand-in game): reads and writes one score.
package net.minecraft.world.scores;

public interface ScoreAccess {
    int get();

    void set(int value);
}

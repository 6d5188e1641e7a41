// Stand-in for Minecraft's ScoreHolder (Meme Mobs stand-in game): who a score belongs to, by name.
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();

    static ScoreHolder forNameOnly(String name) { return () -> name; }
}

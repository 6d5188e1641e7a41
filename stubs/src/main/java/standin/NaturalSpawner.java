// Part of the Meme Mobs stand-in game (not Minecraft code): the plain natural-spawning pass of a server tick.
package standin;

import net.minecraft.server.level.ServerLevel;

public final class NaturalSpawner {
    private NaturalSpawner() {}

    public static void spawnForChunks(ServerLevel level) {
    }
}

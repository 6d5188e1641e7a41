// Stand-in for Minecraft's DataProvider (Meme Mobs stand-in game): writes one kind of generated resource.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    /**
     * Takes no CachedOutput here, unlike the game's run.
     */
    CompletableFuture<?> run();

    String getName();

    @FunctionalInterface
    interface Factory<T extends DataProvider> {
        T create(PackOutput output);
    }
}

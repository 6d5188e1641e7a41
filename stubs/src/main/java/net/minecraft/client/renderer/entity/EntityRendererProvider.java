// Stand-in for Minecraft's EntityRendererProvider, written for the Meme Mobs stand-in game: makes a renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with; the stand-in client has nothing to hand over. */
    class Context {
        public Context() {
        }
    }
}

// Stand-in for Minecraft's EntityRenderer, written for the Meme Mobs stand-in game: the base of entity renderers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    protected float getShadowRadius(T entity) {
        return shadowRadius;
    }

    /** For the stand-in game's render dispatcher, which draws the shadow after render() with getShadowRadius. */
    public static <E extends Entity> float shadowRadiusAfterRender(EntityRenderer<E> renderer, E entity) {
        return renderer.getShadowRadius(entity);
    }

    /** The base draws nothing of its own (no name tags here). */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }
}

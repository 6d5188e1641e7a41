/*
 * Draws pigeons with PigeonModel, choosing the scale and shadow from colour and age. The shadow is
 * hidden while the pigeon dances or sits. The scale and shadow are worked out again each frame
 * from the entity's state, using sizes from Constants.
 */
package com.quararo.mememobs.entity.client;

import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.util.Constants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PigeonRenderer extends GeoEntityRenderer<PigeonEntity> {

    public PigeonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PigeonModel());
        // This is only a starting value, because render replaces the radius every frame.
        this.shadowRadius = Constants.SHADOW_RADIUS_DEFAULT;
    }

    @Override
    public void render(PigeonEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // The scale is applied inside the push/pop pair so that it affects only this pigeon's
        // drawing.
        float scale = getEntityScale(entity);
        poseStack.scale(scale, scale, scale);
        // Dancing or sitting pigeons get no shadow; all others get the radius that getShadowRadius
        // works out.
        if (entity.isDancing() || entity.isSitting()) {
            this.shadowRadius = 0.0f;
        } else {
            this.shadowRadius = getShadowRadius(entity);
        }
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }

    /**
     * A CHICK-coloured pigeon renders at baby scale even as an adult. A null colour is treated as
     * BLUE and then decided by age.
     */
    private float getEntityScale(PigeonEntity entity) {
        PigeonColor color = entity.getColor();
        if (color == null) {
            color = PigeonColor.BLUE;
        }
        if (color == PigeonColor.CHICK) {
            return Constants.RENDER_SCALE_BABY;
        }
        if (entity.isBaby()) {
            return Constants.RENDER_SCALE_BABY;
        }
        return Constants.RENDER_SCALE_DEFAULT;
    }

    @Override
    public ResourceLocation getTextureLocation(PigeonEntity animatable) {
        PigeonColor color = animatable.getColor();
        if (color == null) {
            color = PigeonColor.BLUE;
        }
        if (animatable.isTamed()) {
            return color.getTamedTexture();
        }
        return color.getTexture();
    }

    @Override
    protected float getShadowRadius(PigeonEntity entity) {
        // The shadow follows the same rules as the scale. A null colour never matches CHICK, so it
        // falls through to the age check.
        if (entity.isDancing() || entity.isSitting()) {
            return 0.0f;
        }
        PigeonColor color = entity.getColor();
        if (color == PigeonColor.CHICK) {
            return Constants.SHADOW_RADIUS_BABY;
        }
        if (entity.isBaby()) {
            return Constants.SHADOW_RADIUS_BABY;
        }
        return Constants.SHADOW_RADIUS_DEFAULT;
    }
}

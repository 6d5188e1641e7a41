/*
 * Draws the giant pigeon with GiantPigeonModel, enlarging the whole model a hundredfold around the
 * parent renderer's drawing and giving it a wide shadow.
 */
package com.quararo.mememobs.entity.client;

import com.quararo.mememobs.entity.custom.GiantPigeonEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GiantPigeonRenderer extends GeoEntityRenderer<GiantPigeonEntity> {

        public GiantPigeonRenderer(EntityRendererProvider.Context renderManager) {
                super(renderManager, new GiantPigeonModel());
                // The shadow radius is set directly here, because the pose scaling in render does
                // not reach it.
                this.shadowRadius = 4.0F;
        }

        @Override
        public void render(GiantPigeonEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
                // The push/pop pair keeps the 100x scale confined to this entity; without the pop,
                // the scale would carry into whatever the same pose stack draws next.
                poseStack.pushPose();
                poseStack.scale(100.0F, 100.0F, 100.0F);
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
                poseStack.popPose();
        }
}

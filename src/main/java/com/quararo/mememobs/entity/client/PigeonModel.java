/*
 * Supplies GeckoLib with the regular pigeon's geometry, animation and a texture that depends on
 * its colour and tamed state. Each frame, after animation, it eases the head toward the look
 * direction, and the body and legs follow slightly. The two overridden getters marked Deprecated
 * forward to the public getModelLocation and getTextureLocation. Head, body and leg rotations are
 * eased from their current values, so they carry over between frames.
 */
package com.quararo.mememobs.entity.client;

import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class PigeonModel extends GeoModel<PigeonEntity> {

    @Override
    @Deprecated
    public ResourceLocation getTextureResource(PigeonEntity animatable) {
        // This simply forwards, so texture selection lives in one place.
        return getTextureLocation(animatable);
    }

    @Override
    @Deprecated
    public ResourceLocation getModelResource(PigeonEntity animatable) {
        return getModelLocation(animatable);
    }

    public ResourceLocation getModelLocation(PigeonEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("meme_mobs", "geo/pigeon.geo.json");
    }

    public ResourceLocation getTextureLocation(PigeonEntity animatable) {
        // The colour falls back to BLUE both when getColor throws and when it returns null, so a
        // texture is always chosen.
        PigeonColor color = null;
        try {
            color = animatable.getColor();
        } catch (Exception e) {
            color = PigeonColor.BLUE;
        }
        if (color == null) {
            color = PigeonColor.BLUE;
        }
        // Tamed pigeons take a fixed tamed texture for each of the four colours; untamed ones use
        // the colour's own texture.
        if (animatable.isTamed()) {
            return switch (color) {
                case BLUE -> ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_blue_tamed.png");
                case RED -> ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_red_tamed.png");
                case CHICK -> ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_chick_tamed.png");
                case CHICKEN -> ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_chicken_tamed.png");
            };
        }
        return color.getTexture();
    }

    /**
     * Every pigeon gets the same leg band image, whatever its colour or state.
     */
    public ResourceLocation getLegBandTextureLocation(PigeonEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_leg_band.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PigeonEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("meme_mobs", "animations/pigeon.animation.json");
    }

    @Override
    public void setCustomAnimations(PigeonEntity animatable, long instanceId, AnimationState<PigeonEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        applyHeadRotation(animatable, animationState);
    }

    private void applyHeadRotation(PigeonEntity animatable, AnimationState<PigeonEntity> animationState) {
        GeoBone headBone = getAnimationProcessor().getBone("head_neck_root");
        GeoBone bodyBone = getAnimationProcessor().getBone("body_group");
        GeoBone legBone = getAnimationProcessor().getBone("leg");

        // Without the head bone nothing moves, since the body and leg only follow the head.
        if (headBone == null) {
            return;
        }

        // The yaw is made relative to the body and wrapped into -180 to 180, so for example -200
        // becomes 160.
        float headYaw = animatable.yHeadRot - animatable.yBodyRot;
        float headPitch = animatable.getXRot();
        while (headYaw < -180.0f) {
            headYaw += 360.0f;
        }
        while (headYaw > 180.0f) {
            headYaw -= 360.0f;
        }
        
        // This uses the unclamped angles, so a head within 1 degree of neutral on both axes leaves
        // every bone untouched.
        boolean isObserving = Math.abs(headYaw) > 1.0f || Math.abs(headPitch) > 1.0f;

        // The limits are 45 degrees of yaw and 30 of pitch; a pitch of -50 becomes -30, about
        // -0.524 rad.
        headYaw = clamp(headYaw, -45.0f, 45.0f);
        headPitch = clamp(headPitch, -30.0f, 30.0f);
        float headYawRad = headYaw * Mth.DEG_TO_RAD;
        float headPitchRad = headPitch * Mth.DEG_TO_RAD;
        // Each step covers 60% of the gap from the bone's current value, so it reaches about 94%
        // of a steady target after three frames.
        if (isObserving) {
            // Smoothly interpolate toward the target rotation
            float smoothYaw = lerp(headBone.getRotY(), headYawRad, 0.6f);
            float smoothPitch = lerp(headBone.getRotX(), headPitchRad, 0.6f);
            headBone.setRotX(smoothPitch);
            headBone.setRotY(smoothYaw);
            if (bodyBone != null) {
                float currentBodyRot = bodyBone.getRotY();
                // The body leans to 5% of the head's yaw but moves only 15% of the way each frame,
                // which makes it trail well behind the head.
                float targetBodyRot = smoothYaw * 0.05f;
                bodyBone.setRotY(lerp(currentBodyRot, targetBodyRot, 0.15f));
            }
            if (legBone != null && bodyBone != null) {
                // The leg takes the body's already-updated yaw, so the feet stay aligned under the
                // body.
                legBone.setRotY(bodyBone.getRotY());
            }
        }
    }

    private float lerp(float current, float target, float factor) {
        return current + (target - current) * factor;
    }

    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}

/*
 * Supplies GeckoLib with the giant pigeon's geometry, animation and a texture chosen by the
 * entity's colour. After the base animation step each frame, it turns the head bone toward where
 * the entity is looking. The head turn is eased toward its target, and the body and leg bones
 * follow a small share of it. Because every easing step starts from the bone's current rotation,
 * these bones carry state from one frame to the next.
 */
package com.quararo.mememobs.entity.client;

import com.quararo.mememobs.entity.custom.GiantPigeonEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class GiantPigeonModel extends GeoModel<GiantPigeonEntity> {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("meme_mobs", "geo/pigeon.geo.json");

    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("meme_mobs", "animations/pigeon.animation.json");

    @Override
    public ResourceLocation getModelResource(GiantPigeonEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(GiantPigeonEntity animatable) {
        // The texture follows the entity's colour, so each colour can use a different image on the
        // same geometry.
        return animatable.getColor().getTexture();
    }

    @Override
    public ResourceLocation getAnimationResource(GiantPigeonEntity animatable) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(GiantPigeonEntity animatable, long instanceId, AnimationState<GiantPigeonEntity> animationState) {
        // The head adjustment runs after the base call, so it works on bone rotations that are
        // already in place for this frame.
        super.setCustomAnimations(animatable, instanceId, animationState);
        applyHeadRotation(animatable, animationState);
    }

    private void applyHeadRotation(GiantPigeonEntity animatable, AnimationState<GiantPigeonEntity> animationState) {
        // Bones are looked up by their names in the geo file, and any of them may be absent, which
        // is why each one is null-checked before use.
        GeoBone headBone = getAnimationProcessor().getBone("head_neck_root");
        GeoBone bodyBone = getAnimationProcessor().getBone("body_group");
        GeoBone legBone = getAnimationProcessor().getBone("leg");
        if (headBone != null) {
            // Head yaw is taken relative to the body and wrapped into the range -180 to 180, so
            // that, for example, 350 becomes -10 and does not clamp to the wrong side.
            float headYaw = animatable.yHeadRot - animatable.yBodyRot;
            float headPitch = animatable.getXRot();
            while (headYaw < -180.0f) {
                headYaw += 360.0f;
            }
            while (headYaw > 180.0f) {
                headYaw -= 360.0f;
            }

            // This test runs on the raw wrapped angles, before clamping. When both angles are
            // within 1 degree, none of the bones is changed this frame.
            boolean isObserving = Math.abs(headYaw) > 1.0f || Math.abs(headPitch) > 1.0f;

            // The angles are clamped, then converted to radians: a yaw of 70 becomes 45, which is
            // about 0.785 rad.
            headYaw = clamp(headYaw, -45.0f, 45.0f);
            headPitch = clamp(headPitch, -30.0f, 30.0f);
            float headYawRad = headYaw * Mth.DEG_TO_RAD;
            float headPitchRad = headPitch * Mth.DEG_TO_RAD;
            if (isObserving) {
                // Each call covers 60% of the remaining distance from the bone's current rotation;
                // for example, from 0 toward 0.785 the yaw becomes about 0.471.
                float smoothHeadYaw = lerp(headBone.getRotY(), headYawRad, 0.6f);
                float smoothHeadPitch = lerp(headBone.getRotX(), headPitchRad, 0.6f);

                headBone.setRotX(smoothHeadPitch);
                headBone.setRotY(smoothHeadYaw);

                if (bodyBone != null) {
                    // The body aims for 5% of the head yaw and moves 15% of the way there; from 0
                    // with a head yaw of 0.471, that is about 0.0035.
                    float targetBodyYaw = smoothHeadYaw * 0.05f;
                    bodyBone.setRotY(lerp(bodyBone.getRotY(), targetBodyYaw, 0.15f));
                }

                if (legBone != null && bodyBone != null) {
                    // The leg copies the body's updated yaw so the two turn together, which is why
                    // a body bone is required as well.
                    legBone.setRotY(bodyBone.getRotY());
                }
            }
        }
    }

    /**
     * A factor of 0 keeps the current value and a factor of 1 jumps straight to the target.
     */
    private float lerp(float current, float target, float factor) {
        return current + (target - current) * factor;
    }

    /**
     * If min is greater than max, the result is always min.
     */
    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}

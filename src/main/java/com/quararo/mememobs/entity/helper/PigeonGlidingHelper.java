/*
 * Caps the downward speed of a pigeon that is off the ground, out of water and bubbles, and moving
 * down, so it sinks at most 0.2 blocks per tick.
 */
package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.world.phys.Vec3;

/**
 * PigeonGlidingHelper - 处理pigeon的滑翔降落物理
 * 简单实现 : 当下落且速度超过0.2时，限制下落速度
 */
public class PigeonGlidingHelper {

    // 降落速度上限
    private static final double GLIDE_FALL_SPEED = 0.2;

    /**
     * 应用滑翔物理 - 简单实现
     * 当下落且速度超过0.2时，限制下落速度
     */
    public static void applyGliding(PigeonEntity pigeon) {
        // 检查是否在下落
        boolean isFalling = !pigeon.onGround() && pigeon.getDeltaMovement().y < 0 && !pigeon.isInWaterOrBubble();

        if (isFalling) {
            Vec3 motion = pigeon.getDeltaMovement();

            // 如果下落速度超过0.2，限制到0.2
            if (motion.y < -GLIDE_FALL_SPEED) {
                // Only y is replaced; x and z pass through unchanged.
                pigeon.setDeltaMovement(motion.x, -GLIDE_FALL_SPEED, motion.z);
            }
        }
    }
}

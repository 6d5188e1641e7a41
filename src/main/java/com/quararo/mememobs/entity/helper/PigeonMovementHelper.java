package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Helper class for handling pigeon movement and animation state logic.
 * Manages walking, running, climbing, and following states.
 */
public class PigeonMovementHelper {

    // Movement speed thresholds (in blocks per tick)
    private static final double WALK_SPEED_THRESHOLD = 0.05;
    /**
     * Horizontal speed below 0.05 is idle, 0.05 up to 0.15 is walking, 0.15 or more is running,
     * e.g. 0.1 walks.
     */
    private static final double RUN_SPEED_THRESHOLD = 0.15;

    // Movement check interval
    private static final int MOVE_STATE_CHECK_INTERVAL = 5;

    /**
     * Gets the height of the ground at the pigeon's current position,
     * searching up to 20 blocks down.
     */
    public static double getGroundHeight(PigeonEntity pigeon) {
        Level level = pigeon.level();
        BlockPos pos = pigeon.blockPosition();

        // Scans 21 blocks, from the pigeon's own block down to 20 below, inclusive.
        for (int y = pos.getY(); y >= pos.getY() - 20; y--) {
            BlockPos checkPos = new BlockPos(pos.getX(), y, pos.getZ());
            BlockState blockState = level.getBlockState(checkPos);

            if (!blockState.isAir() && blockState.getCollisionShape(level, checkPos) != Shapes.empty()) {
                double blockTopY = blockState.getCollisionShape(level, checkPos).bounds().maxY;
                // Returns the top of the collision shape, e.g. a bottom slab at y 63 gives 63.5.
                return y + blockTopY;
            }
        }
        // If nothing solid is found, the pigeon's own Y is used as ground.
        return pigeon.getY();
    }

    /**
     * Clears all movement animation states.
     */
    public static void clearAllMoveStates(PigeonEntity pigeon) {
        pigeon.setFollowing(false);
        pigeon.setWalking(false);
        pigeon.setRunning(false);
        pigeon.setClimbing(false);
    }

    /**
     * Updates the pigeon's movement animation state.
     * Handles different states like following, climbing, walking, running.
     */
    public static void updateMoveAnimationState(PigeonEntity pigeon) {
        // Stop all movement animations when dancing
        if (pigeon.isDancing()) {
            // Dancing overrides every other movement animation.
            clearAllMoveStates(pigeon);
            return;
        }

        boolean isFollowingCorn = pigeon.isFollowingCorn();

        if (isFollowingCorn) {
            handleFollowingCornMovement(pigeon);
        } else {
            handleNormalMovement(pigeon);
        }
    }

    /**
     * Handles movement animation when following corn.
     */
    private static void handleFollowingCornMovement(PigeonEntity pigeon) {
        if (pigeon.hasReachedTarget()) {
            clearAllMoveStates(pigeon);
        } else {
            double verticalSpeed = Math.abs(pigeon.getDeltaMovement().y);
            // Any vertical speed above 0.05 while airborne counts as climbing, so jumps and falls
            // show the climbing animation too.
            boolean isClimbingState = verticalSpeed > 0.05 && !pigeon.onGround();

            pigeon.setFollowing(true);
            pigeon.setClimbing(isClimbingState);
            // While following corn, walk and run are always off; only following and possibly
            // climbing show.
            pigeon.setWalking(false);
            pigeon.setRunning(false);
        }
    }

    /**
     * Handles normal movement animation based on speed.
     */
    private static void handleNormalMovement(PigeonEntity pigeon) {
        pigeon.setFollowing(false);

        double speed = pigeon.getDeltaMovement().horizontalDistance();
        double verticalSpeed = Math.abs(pigeon.getDeltaMovement().y);
        boolean isClimbingState = verticalSpeed > 0.05 && !pigeon.onGround();

        // Climbing state
        if (isClimbingState) {
            pigeon.setClimbing(true);
            pigeon.setWalking(false);
            pigeon.setRunning(false);
        }
        // Ground movement
        else {
            pigeon.setClimbing(false);

            // The checks run from slowest to fastest, so exactly one of idle, walking or running
            // applies.
            if (speed < WALK_SPEED_THRESHOLD) {
                pigeon.setWalking(false);
                pigeon.setRunning(false);
            } else if (speed < RUN_SPEED_THRESHOLD) {
                pigeon.setWalking(true);
                pigeon.setRunning(false);
            } else {
                pigeon.setWalking(false);
                pigeon.setRunning(true);
            }
        }
    }
}

/*
 * Steers a tamed pigeon through a staged flight back to its owner, with its timers counted against
 * the entity's tickCount. updateFlight decides on each call whether to reset, teleport, count
 * toward takeoff or run the current phase. The phases then hand control forward from climb to arc
 * to cruise to descent. All progress is stored on the PigeonEntity itself: phase number, timers,
 * peak point, landing target and a snapshot of the owner's position. Each phase relies on the
 * fields the previous one filled in, and resetFlightState zeroes them when the pigeon lands or
 * loses its owner.
 */
package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.util.Constants;

import net.minecraft.world.entity.player.Player;

public class PigeonFlightHelper {
    private static final double FOLLOW_DISTANCE_MIN = 3.0;
    private static final double FOLLOW_DISTANCE_MAX = 12.0;
    private static final double FLY_SPEED = 0.5;
    /**
     * Number of updateFlight calls a grounded pigeon must spend beyond FOLLOW_DISTANCE_MAX before
     * it takes off; the counter is zeroed only by takeoff or a reset.
     */
    private static final int TAKEOFF_DELAY = 20;

    /**
     * Phase 1 ends only when both limits hold: at least 3 blocks above ground and at least 20
     * ticks since the phase started.
     */
    private static final double PHASE1_HEIGHT = 3.0;
    private static final int PHASE1_MIN_DURATION = 20;

    /**
     * The arc's peak is chosen 5 to 15 blocks above the pigeon's height at the end of phase 1, and
     * the landing target 1 to 3 blocks from the owner.
     */
    private static final double PHASE2_MIN_HEIGHT = 5.0;
    private static final double PHASE2_MAX_HEIGHT = 15.0;
    private static final double PHASE2_LANDING_RANGE_MIN = 1.0;
    private static final double PHASE2_LANDING_RANGE_MAX = 3.0;

    /**
     * In phase 3 the owner is sampled every 10 ticks; a move of more than 1.5 blocks since the
     * last sample keeps the pigeon cruising, and anything less starts the descent.
     */
    private static final double PHASE3_MOVE_THRESHOLD = 1.5;
    private static final int PHASE3_CHECK_INTERVAL = 10;

    private static final double PHASE4_TARGET_HEIGHT = 3.0;

    private static final double PHASE5_LANDING_RANGE = 3.0;
    /**
     * Height above ground under which a pigeon in phase 5 counts as landed.
     */
    private static final double GROUND_DETECTION_RANGE = 0.3;

    public static void updateFlight(PigeonEntity pigeon, Player owner) {
        // A missing or dead owner clears every flight field, so the pigeon starts grounded the
        // next time.
        if (owner == null || !owner.isAlive()) {
            resetFlightState(pigeon);
            return;
        }

        double distance = pigeon.distanceTo(owner);
        
        // Beyond 32 blocks the pigeon is teleported instead, and no flight logic runs on this
        // call.
        if (distance > 32.0) {
            PigeonTameHelper.teleportToOwner(pigeon, owner);
            return;
        }

        if (distance > FOLLOW_DISTANCE_MAX) {
            if (!pigeon.isFlyingToOwner()) {
                // Each call spent beyond range while grounded adds one; the flight begins on the
                // call that reaches 20, but movement only starts on the next call.
                pigeon.setFollowDelayTimer(pigeon.getFollowDelayTimer() + 1);

                if (pigeon.getFollowDelayTimer() >= TAKEOFF_DELAY) {
                    startFollowingMode(pigeon, owner);
                }
            } else {
                executeFlightLogic(pigeon, owner);
            }
        } else {
            // Inside follow range the ground checks run first, so a pigeon that has come down, or
            // sits in phase 0, is reset and the phase handler below is skipped.
            checkResetFlightState(pigeon);
            
            checkForceTransitionToFollow(pigeon, owner, distance);
            if (pigeon.isFlyingToOwner()) executeFlightLogic(pigeon, owner); // keep flying once airborne near the owner
        }
    }

    private static void startFollowingMode(PigeonEntity pigeon, Player owner) {
        pigeon.setFlyingToOwner(true);
        pigeon.setFlightPhase(1);
        pigeon.setFollowDelayTimer(0);
        pigeon.setPhase1StartTime(pigeon.tickCount);
        pigeon.setClimbing(true);
    }

    private static void executeFlightLogic(PigeonEntity pigeon, Player owner) {
        int flightPhase = pigeon.getFlightPhase();

        // Phase 0 while flying is treated as a fresh start: phase 1 is set up and nothing moves on
        // this tick.
        if (flightPhase == 0) {
            pigeon.setFlightPhase(1);
            pigeon.setPhase1StartTime(pigeon.tickCount);
            pigeon.setClimbing(true);
            return;
        }

        // 1: climb, 2: arc toward the peak, 3: cruise while tracking the owner, 4: descend
        switch (flightPhase) {
            case 1:
                handlePhase1(pigeon, owner);
                break;
            case 2:
                handlePhase2(pigeon, owner);
                break;
            case 3:
                handlePhase3(pigeon, owner);
                break;
            case 4:
                handlePhase4(pigeon, owner);
                break;
            // Any unknown phase, including 5, falls back to phase 1 without touching its start
            // time.
            default:
                pigeon.setFlightPhase(1);
                break;
        }
    }

    private static void checkResetFlightState(PigeonEntity pigeon) {
        if (!pigeon.isFlyingToOwner()) {
            return;
        }

        double groundHeight = getGroundHeight(pigeon);

        double currentHeightAboveGround = pigeon.getY() - groundHeight;
        boolean shouldReset = false;
        
        if (pigeon.getFlightPhase() == 5) {
            if (currentHeightAboveGround < GROUND_DETECTION_RANGE) {
                shouldReset = true;
            }
        } else if (pigeon.getFlightPhase() == 0) {
            shouldReset = true;
        }

        if (shouldReset) {
            resetFlightState(pigeon);
        }
    }

    /**
     * Resets any flying pigeon less than 0.5 blocks above ground, whatever its phase; only height
     * is tested.
     */
    private static void checkForceTransitionToFollow(PigeonEntity pigeon, Player owner, double distance) {

        if (!pigeon.isFlyingToOwner()) {
            return;
        }

        double groundHeight = getGroundHeight(pigeon);
        double currentHeightAboveGround = pigeon.getY() - groundHeight;

        if (currentHeightAboveGround < 0.5) {
            resetFlightState(pigeon);
        }
    }

    /**
     * Returns every flight field to its idle value; flyingToOwner false is what lets updateFlight
     * count toward a new takeoff.
     */
    private static void resetFlightState(PigeonEntity pigeon) {
        pigeon.setFlyingToOwner(false);
        pigeon.setFollowDelayTimer(0);
        pigeon.setFlightPhase(0);
        pigeon.setPhase1StartTime(0);

        pigeon.parabolicPeakX = 0;
        pigeon.parabolicPeakHeight = 0;
        pigeon.parabolicPeakZ = 0;
        pigeon.setLandingTargetX(0);
        pigeon.setLandingTargetZ(0);
        pigeon.setLastOwnerCheckTick(0);
        pigeon.setLastOwnerX(0);
        pigeon.setLastOwnerZ(0);

        pigeon.setClimbing(false);
        pigeon.setFollowing(false);
        pigeon.setWalking(false);
        pigeon.setRunning(false);
    }

    private static void handlePhase1(PigeonEntity pigeon, Player owner) {
        // A start time of 0 means unset, because resetFlightState writes 0, so the current tick is
        // used instead.
        if (pigeon.getPhase1StartTime() == 0) {
            pigeon.setPhase1StartTime(pigeon.tickCount);
        }

        int phase1Elapsed = pigeon.tickCount - pigeon.getPhase1StartTime();
        double groundHeight = getGroundHeight(pigeon);
        double currentHeightAboveGround = pigeon.getY() - groundHeight;

        if (!pigeon.isClimbing()) {
            pigeon.setClimbing(true);
        }

        double dx = owner.getX() - pigeon.getX();
        double dz = owner.getZ() - pigeon.getZ();
        // Minecraft yaw is 0 when facing +Z, while atan2 measures from +X, hence the 90 degree
        // shift. For example, an owner straight along +Z gives atan2 = 90 and yaw 0.
        float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        pigeon.setYRot(targetYaw);
        pigeon.yHeadRot = targetYaw;
        pigeon.yBodyRot = targetYaw;

        boolean heightReached = currentHeightAboveGround >= PHASE1_HEIGHT;
        boolean durationReached = phase1Elapsed >= PHASE1_MIN_DURATION;

        if (heightReached && durationReached) {
            pigeon.setFlightPhase(2);
            pigeon.setClimbing(false);
            initializePhase2(pigeon, owner);
        } else {
            // Below 3 blocks it rises at the ascent speed; once high enough but before 20 ticks
            // have passed, it drifts up at 0.05. Horizontal motion stays zero throughout the
            // climb.
            double moveY = !heightReached ? Constants.FLIGHT_ASCENT_SPEED : 0.05;
            pigeon.setDeltaMovement(0, moveY, 0);
        }
    }

    private static void handlePhase2(PigeonEntity pigeon, Player owner) {

        double currentX = pigeon.getX();
        double currentY = pigeon.getY();
        double currentZ = pigeon.getZ();

        double peakX = pigeon.parabolicPeakX;
        double peakZ = pigeon.parabolicPeakZ;
        double peakY = pigeon.parabolicPeakHeight;

        double dxToPeak = peakX - currentX;
        double dzToPeak = peakZ - currentZ;
        double horizontalDistanceToPeak = Math.sqrt(dxToPeak * dxToPeak + dzToPeak * dzToPeak);

        // Either condition ends the arc, so a pigeon that reaches the peak's height early starts
        // cruising without reaching the midpoint.
        boolean reachedPeakHeight = Math.abs(peakY - currentY) < 0.5;
        boolean reachedPeakHorizontally = horizontalDistanceToPeak < 0.5;

        if (reachedPeakHeight || reachedPeakHorizontally) {
            pigeon.setFlightPhase(3);
            // The tick and owner position become the baseline that phase 3 compares against.
            pigeon.setLastOwnerCheckTick(pigeon.tickCount);
            pigeon.setLastOwnerX(owner.getX());
            pigeon.setLastOwnerZ(owner.getZ());
            return;
        }

        double moveSpeed = FLY_SPEED;
        double moveX = 0.0;
        double moveZ = 0.0;

        if (horizontalDistanceToPeak > 0.01) {
            moveX = (dxToPeak / horizontalDistanceToPeak) * moveSpeed;
            moveZ = (dzToPeak / horizontalDistanceToPeak) * moveSpeed;
        }

        double verticalDistance = peakY - currentY;
        // Vertical speed is 12% of the remaining height, clamped to [-0.2, 0.3], then raised to
        // 0.1 if below 0.05, so the arc never descends. A gap of 10 gives 1.2, clamped to 0.3; a
        // gap of 1 gives 0.12; a gap of -2 gives -0.24, then -0.2, then 0.1.
        double moveY = verticalDistance * 0.12;

        moveY = Math.max(-0.2, Math.min(0.3, moveY));

        if (moveY < 0.05) {
            moveY = 0.1;
        }

        double dxToOwner = owner.getX() - pigeon.getX();
        double dzToOwner = owner.getZ() - pigeon.getZ();
        float targetYawToOwner = (float) Math.toDegrees(Math.atan2(dzToOwner, dxToOwner)) - 90.0F;
        pigeon.setYRot(targetYawToOwner);
        pigeon.yHeadRot = targetYawToOwner;
        pigeon.yBodyRot = targetYawToOwner;

        pigeon.setDeltaMovement(moveX, moveY, moveZ);
    }

    /**
     * The landing target is picked first because the peak lies halfway to it. For example, a
     * pigeon at (0, 70, 0) with the target at x 10, z 0 and a random value of 0.5 gives a peak at
     * (5, 80, 0).
     */
    private static void initializePhase2(PigeonEntity pigeon, Player owner) {

        selectRandomLandingTarget(pigeon, owner);

        double startX = pigeon.getX();
        double startY = pigeon.getY();
        double startZ = pigeon.getZ();

        double endX = pigeon.getLandingTargetX();
        double endZ = pigeon.getLandingTargetZ();

        double randomPeakHeight = PHASE2_MIN_HEIGHT + (pigeon.getRandom().nextDouble() * (PHASE2_MAX_HEIGHT - PHASE2_MIN_HEIGHT));

        double midX = (startX + endX) / 2.0;
        double midZ = (startZ + endZ) / 2.0;
        double peakY = startY + randomPeakHeight;

        pigeon.parabolicPeakX = midX;
        pigeon.parabolicPeakZ = midZ;
        pigeon.parabolicPeakHeight = peakY;
    }

    private static void handlePhase3(PigeonEntity pigeon, Player owner) {

        double currentX = pigeon.getX();
        double currentY = pigeon.getY();
        double currentZ = pigeon.getZ();

        double cruiseAltitude = pigeon.parabolicPeakHeight;

        if (pigeon.getFlightPhase() == 3 && pigeon.tickCount - pigeon.getLastOwnerCheckTick() >= PHASE3_CHECK_INTERVAL) {
            double lastOwnerX = pigeon.getLastOwnerX();
            double lastOwnerZ = pigeon.getLastOwnerZ();
            double ownerMoveDistance = Math.sqrt(Math.pow(owner.getX() - lastOwnerX, 2) + Math.pow(owner.getZ() - lastOwnerZ, 2));
            if (ownerMoveDistance <= PHASE3_MOVE_THRESHOLD) {
                pigeon.setFlightPhase(4);
                return;
            }
        }

        // Reached only when the owner has moved more than 1.5 blocks, since the check above
        // returns otherwise; the landing target follows the owner and a new 10-tick window starts.
        if (pigeon.tickCount - pigeon.getLastOwnerCheckTick() >= PHASE3_CHECK_INTERVAL) {
            double lastOwnerX = pigeon.getLastOwnerX();
            double lastOwnerZ = pigeon.getLastOwnerZ();
            double ownerMoveDistance = Math.sqrt(Math.pow(owner.getX() - lastOwnerX, 2) + Math.pow(owner.getZ() - lastOwnerZ, 2));
            
            if (ownerMoveDistance > PHASE3_MOVE_THRESHOLD) {
                updateHorizontalTrackingPosition(pigeon, owner);
                // The snapshot must be refreshed after updateHorizontalTrackingPosition, which
                // reads the old one to compute the offset.
                pigeon.setLastOwnerCheckTick(pigeon.tickCount);
                pigeon.setLastOwnerX(owner.getX());
                pigeon.setLastOwnerZ(owner.getZ());
            } else {
                pigeon.setFlightPhase(4);
                return;
            }
        }

        double targetX = pigeon.getLandingTargetX();
        double targetZ = pigeon.getLandingTargetZ();

        double dx = targetX - currentX;
        double dz = targetZ - currentZ;
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        double moveSpeed = FLY_SPEED;
        double moveX = 0.0;
        double moveZ = 0.0;

        // Horizontal speed stays 0.5 at any distance and drops to zero only under 0.01.
        if (horizontalDistance > 0.01) {
            moveX = (dx / horizontalDistance) * moveSpeed;
            moveZ = (dz / horizontalDistance) * moveSpeed;
        }

        double dxToOwner = owner.getX() - pigeon.getX();
        double dzToOwner = owner.getZ() - pigeon.getZ();
        float targetYawToOwner = (float) Math.toDegrees(Math.atan2(dzToOwner, dxToOwner)) - 90.0F;
        pigeon.setYRot(targetYawToOwner);
        pigeon.yHeadRot = targetYawToOwner;
        pigeon.yBodyRot = targetYawToOwner;

        double verticalError = cruiseAltitude - currentY;
        // Cruise altitude is the peak height, pulled toward at 15% of the error and capped at
        // ±0.15; being 2 blocks low gives 0.3, capped to 0.15.
        double moveY = verticalError * 0.15;

        moveY = Math.max(-0.15, Math.min(0.15, moveY));

        pigeon.setDeltaMovement(moveX, moveY, moveZ);
    }

    /**
     * Keeps the landing target's offset from the owner: a target at (12, 5) with the old owner at
     * (10, 5) is offset (2, 0), so an owner now at (14, 8) moves the target to (16, 8).
     */
    private static void updateHorizontalTrackingPosition(PigeonEntity pigeon, Player owner) {

        double relativeX = pigeon.getLandingTargetX() - pigeon.getLastOwnerX();
        double relativeZ = pigeon.getLandingTargetZ() - pigeon.getLastOwnerZ();

        double newTargetX = owner.getX() + relativeX;
        double newTargetZ = owner.getZ() + relativeZ;

        pigeon.setLandingTargetX(newTargetX);
        pigeon.setLandingTargetZ(newTargetZ);
    }

    private static void handlePhase4(PigeonEntity pigeon, Player owner) {

        double groundHeight = getGroundHeight(pigeon);

        double currentY = pigeon.getY();
        double heightAboveGround = currentY - groundHeight;

        double targetX = pigeon.getLandingTargetX();
        double targetZ = pigeon.getLandingTargetZ();

        double dx = targetX - pigeon.getX();
        double dz = targetZ - pigeon.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // Landing ends the flight here, even outside follow range, where the ground checks in
        // updateFlight don't run.
        if (heightAboveGround < 0.5) {
            resetFlightState(pigeon);
            return;
        }

        double moveY;
        // Above 2 blocks it descends at the configured speed, then at 0.05 per tick for the last
        // stretch, while still heading for the landing target.
        if (heightAboveGround > 2.0) {
            moveY = -Constants.FLIGHT_DESCENT_SPEED;
        } else {
            moveY = -0.05;
        }

        double moveSpeed = FLY_SPEED;
        double moveX = 0.0;
        double moveZ = 0.0;

        if (horizontalDistance > 0.01) {
            moveX = (dx / horizontalDistance) * moveSpeed;
            moveZ = (dz / horizontalDistance) * moveSpeed;
        }

        double dxToOwner = owner.getX() - pigeon.getX();
        double dzToOwner = owner.getZ() - pigeon.getZ();
        float targetYawToOwner = (float) Math.toDegrees(Math.atan2(dzToOwner, dxToOwner)) - 90.0F;
        pigeon.setYRot(targetYawToOwner);
        pigeon.yHeadRot = targetYawToOwner;
        pigeon.yBodyRot = targetYawToOwner;

        pigeon.setDeltaMovement(moveX, moveY, moveZ);
    }

    /**
     * Uses a uniform random radius in [1, 3) and an angle in [0, 2π) around the owner's current
     * position; the target has only x and z.
     */
    private static void selectRandomLandingTarget(PigeonEntity pigeon, Player owner) {

        double randomRange = PHASE2_LANDING_RANGE_MIN + (pigeon.getRandom().nextDouble() * (PHASE2_LANDING_RANGE_MAX - PHASE2_LANDING_RANGE_MIN));
        double randomAngle = pigeon.getRandom().nextDouble() * Math.PI * 2.0;

        double targetX = owner.getX() + Math.cos(randomAngle) * randomRange;
        double targetZ = owner.getZ() + Math.sin(randomAngle) * randomRange;

        pigeon.setLandingTargetX(targetX);
        pigeon.setLandingTargetZ(targetZ);
    }

    /**
     * Every height test in this class subtracts this value from the pigeon's Y.
     */
    private static double getGroundHeight(PigeonEntity pigeon) {
        return PigeonMovementHelper.getGroundHeight(pigeon);
    }
}

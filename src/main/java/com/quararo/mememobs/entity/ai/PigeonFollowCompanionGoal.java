package com.quararo.mememobs.entity.ai;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Goal for pigeons to follow nearby companions and exhibit synchronized movement.
 *
 * Implements social pigeon behaviors:
 * - Follow closest companion pigeon
 * - Match movement speed
 * - Maintain optimal distance for social comfort
 * - Coordinate with companion movement patterns
 * - Prefer following dancing pigeons
 */
public class PigeonFollowCompanionGoal extends Goal {
    
    /**
     * The target is chosen fresh on each successful canUse and cleared on stop.
     */
    private final PigeonEntity pigeon;
    private PigeonEntity followTarget;
    private final double speedModifier;
    private int updateInterval;
    private int pathUpdateTicks;
    
    private static final int UPDATE_INTERVAL = 20; // Check every second
    private static final int PATH_UPDATE_TICKS = 5; // Update path every 0.25 seconds
    
    public PigeonFollowCompanionGoal(PigeonEntity pigeon, double speedModifier) {
        this.pigeon = pigeon;
        this.speedModifier = speedModifier;
        this.updateInterval = 0;
        this.pathUpdateTicks = 0;
        // Claims MOVE and LOOK, so it cannot run together with other goals holding either flag.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    
    @Override
    public boolean canUse() {
        // Basic condition checks
        if (!shouldPerformCompanionFollow()) {
            return false;
        }
        
        // Throttled updates
        if (++this.updateInterval < UPDATE_INTERVAL) {
            return false;
        }
        this.updateInterval = 0;
        
        // Detect nearby companions
        List<PigeonEntity> companions = PigeonSocialSystem.detectNearbyCompanions(this.pigeon);
        if (companions.isEmpty()) {
            return false;
        }
        
        // Select a companion to follow
        Optional<PigeonEntity> target = PigeonSocialSystem.selectFollowTarget(this.pigeon, companions);
        if (target.isPresent()) {
            // The target is stored before the social check, so a failed check can leave it set;
            // start only runs when canUse returns true.
            this.followTarget = target.get();
            // Only follow if social conditions favor it
            if (!PigeonSocialSystem.shouldPerformSocialBehavior(this.pigeon, companions)) {
                return false;
            }
            // Make sure there's a meaningful distance to follow
            double distance = this.pigeon.distanceToSqr(this.followTarget);
            // These are squared 3D distances: 4 and 144 are 2 and 12 blocks, matching the 12-block
            // detection range.
            return distance > 4.0 && distance < 144.0; // Between 2 and 12 blocks
        }
        
        return false;
    }
    
    /**
     * Check if companion following should be performed.
     */
    private boolean shouldPerformCompanionFollow() {
        // Don't engage in social behavior while dancing
        return !this.pigeon.isDancing();
    }
    
    @Override
    public boolean canContinueToUse() {
        if (!shouldPerformCompanionFollow()) {
            return false;
        }
        
        // The target can die or be removed while it is being followed.
        if (this.followTarget == null || !this.followTarget.isAlive()) {
            return false;
        }
        
        // Stop following if too far apart
        double distance = this.pigeon.distanceToSqr(this.followTarget);
        // This is the same 2 to 12 block band as canUse, so the goal ends once the pigeon gets
        // within 2 blocks.
        if (distance > 144.0) { // More than 12 blocks apart
            return false;
        }
        
        // Continue following if not too close
        return !(distance < 4.0); // 2 blocks
    }
    
    @Override
    public void start() {
        this.pathUpdateTicks = 0;
        startFollowing();
    }
    
    @Override
    public void stop() {
        // Stopping navigation keeps the pigeon from walking on toward a target it no longer
        // follows.
        this.followTarget = null;
        this.pigeon.getNavigation().stop();
    }
    
    @Override
    public void tick() {
        if (this.followTarget == null) {
            return;
        }
        
        // Update path periodically
        if (++this.pathUpdateTicks >= PATH_UPDATE_TICKS) {
            // The path is redone every 5 ticks, while the look target is set every tick.
            this.pathUpdateTicks = 0;
            updatePath();
        }
        
        // Look at the target
        this.pigeon.getLookControl().setLookAt(this.followTarget, 30.0F, 30.0F);
    }
    
    /**
     * Start navigating toward the follow target.
     */
    private void startFollowing() {
        if (this.followTarget != null) {
            this.pigeon.getNavigation().moveTo(this.followTarget, this.speedModifier);
        }
    }
    
    /**
     * Update pathfinding with intelligent movement adjustment.
     *
     * Maintains comfortable distance while following:
     * - Too close (< 2 blocks): Move slightly away
     * - Optimal (2-8 blocks): Match movement speed
     * - Too far (> 8 blocks): Actively approach target
     */
    private void updatePath() {
        if (this.followTarget == null) {
            return;
        }
        
        // Squared 3D distance here, while calculateFollowMovement uses horizontal distance, so a
        // height gap can make the two disagree.
        double distance = this.pigeon.distanceToSqr(this.followTarget);
        
        // If too close, slightly adjust position (don't push too hard)
        if (distance < 4.0) {
            // Stop approaching, gently drift in opposite direction
            this.pigeon.getNavigation().stop();
            
            // Small separation force
            double dx = this.pigeon.getX() - this.followTarget.getX();
            double dz = this.pigeon.getZ() - this.followTarget.getZ();
            // The velocity away from the target grows with the offset, e.g. being 1.5 blocks apart
            // on x gives 0.075.
            this.pigeon.setDeltaMovement(dx * 0.05, this.pigeon.getDeltaMovement().y, dz * 0.05);
            return;
        }
        
        // Calculate movement to follow companion using social system
        double[] movement = PigeonSocialSystem.calculateFollowMovement(this.pigeon, this.followTarget);
        
        // Apply movement (keep vertical momentum)
        this.pigeon.setDeltaMovement(movement[0], this.pigeon.getDeltaMovement().y, movement[2]);
        
        // Also use navigation as backup
        this.pigeon.getNavigation().moveTo(this.followTarget, this.speedModifier);
    }
}

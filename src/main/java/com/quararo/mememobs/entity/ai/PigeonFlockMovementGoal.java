package com.quararo.mememobs.entity.ai;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Goal for pigeon-to-pigeon flock movement and synchronized behavior.
 *
 * Implements flocking behaviors:
 * - Gathering: Guide flocks together
 * - Direction alignment: Match movement directions
 */
public class PigeonFlockMovementGoal extends Goal {
    
    private final PigeonEntity pigeon;
    private final double speedModifier;
    private int updateInterval;
    private int behaviorInterval;
    
    /**
     * Counts canUse calls, so the companion scan runs at most once every 15 checks while the goal
     * is idle.
     */
    private static final int UPDATE_INTERVAL = 15; // Check every 15 ticks
    private static final int BEHAVIOR_INTERVAL = 40; // Apply new behavior every 2 seconds
    
    public PigeonFlockMovementGoal(PigeonEntity pigeon, double speedModifier) {
        this.pigeon = pigeon;
        this.speedModifier = speedModifier;
        this.updateInterval = 0;
        this.behaviorInterval = 0;
        // Only MOVE is claimed, so look goals can run alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }
    
    @Override
    public boolean canUse() {
        // Basic condition checks
        if (!shouldPerformFlockMovement()) {
            return false;
        }
        
        // Throttled updates
        if (++this.updateInterval < UPDATE_INTERVAL) {
            return false;
        }
        this.updateInterval = 0;
        
        // Need companions for flock movement
        List<PigeonEntity> companions = PigeonSocialSystem.detectNearbyCompanions(this.pigeon);
        // At least two companions are needed, a flock of three with this pigeon; canContinueToUse
        // keeps the same bound.
        if (companions.size() < 2) {
            return false;
        }
        
        // Check if social conditions favor flock behavior
        return PigeonSocialSystem.shouldPerformSocialBehavior(this.pigeon, companions);
    }
    
    /**
     * Check if flock movement should be performed based on pigeon state.
     */
    private boolean shouldPerformFlockMovement() {
        // Don't engage in social behavior while dancing
        return !this.pigeon.isDancing();
    }
    
    @Override
    public boolean canContinueToUse() {
        if (!shouldPerformFlockMovement()) {
            return false;
        }
        
        // Continue if companions still nearby
        List<PigeonEntity> companions = PigeonSocialSystem.detectNearbyCompanions(this.pigeon);
        return companions.size() >= 2;
    }
    
    @Override
    public void start() {
        // The behavior is applied once on start, then every BEHAVIOR_INTERVAL ticks.
        this.behaviorInterval = 0;
        executeFlockBehavior();
    }
    
    @Override
    public void tick() {
        // Apply new behaviors periodically
        if (++this.behaviorInterval >= BEHAVIOR_INTERVAL) {
            this.behaviorInterval = 0;
            executeFlockBehavior();
        }
    }
    
    /**
     * Execute the main flock movement behavior combining multiple factors.
     */
    private void executeFlockBehavior() {
        // Companions are scanned again here, since the list may have changed; with none, the
        // current motion is left as it is.
        List<PigeonEntity> companions = PigeonSocialSystem.detectNearbyCompanions(this.pigeon);
        if (companions.isEmpty()) {
            return;
        }
        
        // Calculate different movement vectors
        double[] gatheringMovement = PigeonSocialSystem.calculateGatheringMovement(this.pigeon, companions);
        double[] alignmentMovement = PigeonSocialSystem.calculateAlignmentMovement(this.pigeon, companions);
        
        // Blend movement vectors
        double[] combinedMovement = combineBehaviors(gatheringMovement, alignmentMovement, 0.7, 0.3);
        
        // Apply movement
        this.pigeon.setDeltaMovement(combinedMovement[0], this.pigeon.getDeltaMovement().y, combinedMovement[2]);
        
        // Update navigation target if moving significantly
        double totalMovement = Math.sqrt(combinedMovement[0] * combinedMovement[0] + combinedMovement[2] * combinedMovement[2]);
        // Horizontal speed cutoff; e.g. a full gathering push of 0.6 weighted by 0.7 gives 0.42,
        // which sets a target.
        if (totalMovement > 0.1) {
            // The target lies five times the vector ahead, so 0.42 puts it 2.1 blocks away.
            double targetX = this.pigeon.getX() + combinedMovement[0] * 5;
            double targetZ = this.pigeon.getZ() + combinedMovement[2] * 5;
            this.pigeon.getNavigation().moveTo(targetX, this.pigeon.getY(), targetZ, this.speedModifier * 0.8);
        }
    }
    
    /**
     * Combine two movement vectors with specified weights.
     *
     * @return Combined movement vector [x, y, z]
     */
    private double[] combineBehaviors(double[] movement1, double[] movement2, double weight1, double weight2) {
        // The y blend is computed, but the caller keeps the pigeon's own vertical motion.
        return new double[] {
            movement1[0] * weight1 + movement2[0] * weight2,
            movement1[1] * weight1 + movement2[1] * weight2,
            movement1[2] * weight1 + movement2[2] * weight2
        };
    }
}

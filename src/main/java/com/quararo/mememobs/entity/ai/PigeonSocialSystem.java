package com.quararo.mememobs.entity.ai;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Social system for pigeon-to-pigeon coordinated behaviors.
 *
 * Implements social behaviors including:
 * - Flocking: Pigeons move together in coordinated groups
 * - Gathering: Pigeons move toward the flock center
 * - Direction matching: Alignment of movement directions
 * - Speed matching: Match the followed companion's speed
 * - Social cohesion: Maintain natural group dynamics
 * - Field of view detection: Only detect companions in front
 *
 * Provides clean separation of social logic from the main entity.
 */
public class PigeonSocialSystem {
    
    // Social detection constants
    public static final double SOCIAL_DETECTION_RANGE = 12.0; // 12 block radius for social behavior detection
    /**
     * Inside this horizontal distance the follower is pushed away.
     */
    public static final double MIN_FOLLOW_DISTANCE = 2.0; // Minimum distance to maintain from companion (blocks)
    /**
     * Beyond this horizontal distance the follower speeds up to catch up; between the two limits
     * it copies the companion's velocity.
     */
    public static final double MAX_FOLLOW_DISTANCE = 8.0; // Maximum distance before actively approaching (blocks)
    /**
     * Gathering acts only when the flock center is at least this far away horizontally.
     */
    public static final double GATHERING_THRESHOLD = 10.0; // Distance threshold for gathering triggers (blocks)
    public static final double SPEED_MATCH_FACTOR = 0.8; // Factor for matching companion speed (0.8 = 80% of companion's speed)
    /**
     * Also scales the gathering push, so that push is always 0.6 long horizontally.
     */
    public static final double ALIGNMENT_FACTOR = 0.6; // Factor for aligning with flock direction
    /**
     * This is the full cone width; targets within half of it, 60 degrees, on either side count.
     */
    public static final double FIELD_OF_VIEW = 120.0; // Field of view in degrees for companion detection
    /**
     * Base chance of social behavior, before companion count and spread adjust it.
     */
    public static final double SOCIAL_WEIGHT = 0.7; // Weight of social behavior vs. independent behavior
    
    /**
     * Detect nearby pigeon companions within social detection range and field of view.
     * Only returns companions that are:
     * - Within SOCIAL_DETECTION_RANGE
     * - Alive and adult
     * - Different from the current pigeon
     * - Within the pigeon's field of view (120° cone in front)
     *
     * @param pigeon The pigeon entity looking for companions
     * @return List of nearby companions within field of view, or empty list if none
     */
    public static List<PigeonEntity> detectNearbyCompanions(PigeonEntity pigeon) {
        // Returns an empty list on the client, so the goals built on it act only on the server.
        if (pigeon.level().isClientSide()) {
            return List.of();
        }
        
        // The box reaches 12 blocks each way horizontally but only 4 up or down.
        AABB searchBox = new AABB(
                pigeon.getX() - SOCIAL_DETECTION_RANGE,
                pigeon.getY() - 4,
                pigeon.getZ() - SOCIAL_DETECTION_RANGE,
                pigeon.getX() + SOCIAL_DETECTION_RANGE,
                pigeon.getY() + 4,
                pigeon.getZ() + SOCIAL_DETECTION_RANGE
        );
        
        // Excludes this pigeon, dead pigeons and babies; dancing pigeons stay in.
        List<PigeonEntity> nearbyPigeons = pigeon.level()
                .getEntitiesOfClass(PigeonEntity.class, searchBox,
                        p -> p != pigeon && p.isAlive() && !p.isBaby());
        
        // Filter by field of view and apply detection
        return nearbyPigeons.stream()
                .filter(companion -> isInFieldOfView(pigeon, companion))
                .toList();
    }
    
    /**
     * Check if a companion is within the pigeon's field of view (120° cone in front).
     *
     * @param pigeon The pigeon doing the looking
     * @param target The potential companion
     * @return true if target is within field of view, false otherwise
     */
    private static boolean isInFieldOfView(PigeonEntity pigeon, LivingEntity target) {
        // Get pigeon's look direction
        double dx = target.getX() - pigeon.getX();
        double dz = target.getZ() - pigeon.getZ();
        
        // Calculate angle to target
        double distance = Math.sqrt(dx * dx + dz * dz);
        // Under 0.5 blocks the direction is unstable, so such targets are rejected; the box
        // corners reach about 17 blocks, so the range is checked again as a circle.
        if (distance < 0.5 || distance > SOCIAL_DETECTION_RANGE) {
            return false;
        }
        
        // Use body orientation for horizontal field of view
        float bodyYaw = pigeon.yBodyRot;
        // Yaw 0 faces +Z, so the facing vector is (-sin, cos) of the body yaw.
        double pigeonFacingX = -Mth.sin(bodyYaw * Mth.DEG_TO_RAD);
        double pigeonFacingZ = Mth.cos(bodyYaw * Mth.DEG_TO_RAD);
        
        // Calculate angle between pigeon facing direction and target direction
        double targetDirectionX = dx / distance;
        double targetDirectionZ = dz / distance;
        
        // Dot product gives cos of angle between vectors
        double dotProduct = pigeonFacingX * targetDirectionX + pigeonFacingZ * targetDirectionZ;
        // Both vectors have unit length, so the dot product is the cosine; e.g. a target straight
        // to the side gives 0, which is 90 degrees and outside the cone.
        double angleInDegrees = Math.acos(dotProduct) * Mth.RAD_TO_DEG;
        
        // Check if target is within field of view (60° either side of the facing direction)
        return angleInDegrees < FIELD_OF_VIEW / 2.0;
    }
    
    /**
     * Determine which companion is best to follow:
     * - Prefer dancing pigeons (they're the "leaders")
     * - Prefer closest companions
     *
     * @param pigeon The pigeon looking for a follow target
     * @param companions Available nearby companions
     * @return The best pigeon to follow, or empty if none available
     */
    public static Optional<PigeonEntity> selectFollowTarget(
            PigeonEntity pigeon,
            List<PigeonEntity> companions) {
        
        if (companions.isEmpty()) {
            return Optional.empty();
        }
        
        // First priority: dancing pigeons (they're the leaders)
        Optional<PigeonEntity> leadPigeon = companions.stream()
                .filter(PigeonEntity::isDancing)
                .min(Comparator.comparingDouble(pigeon::distanceToSqr));
        
        // A dancing pigeon wins even when a non-dancing one is closer.
        if (leadPigeon.isPresent()) {
            return leadPigeon;
        }
        
        // Second priority: closest non-dancing pigeon
        return companions.stream()
                .min(Comparator.comparingDouble(pigeon::distanceToSqr));
    }
    
    /**
     * Calculate the desired movement direction to follow a companion.
     *
     * Depends on the horizontal distance:
     * - If too close: move away to maintain distance
     * - If too far: speed up to catch up
     * - If at optimal distance: match companion's movement speed
     *
     * @param pigeon The pigeon doing the following
     * @param companion The companion to follow
     * @return Movement vector [x, y, z]
     */
    public static double[] calculateFollowMovement(PigeonEntity pigeon, PigeonEntity companion) {
        double dx = companion.getX() - pigeon.getX();
        double dy = companion.getY() - pigeon.getY();
        double dz = companion.getZ() - pigeon.getZ();
        // Only horizontal distance picks the band; dy is used just in the catch-up case.
        double distance = Math.sqrt(dx * dx + dz * dz);
        
        // If too close, push away from the companion
        if (distance < MIN_FOLLOW_DISTANCE) {
            // The push grows as the gap shrinks, e.g. 1 block gives a factor of 0.5 and a push of
            // 0.25 away.
            double slowdownFactor = (MIN_FOLLOW_DISTANCE - distance) / MIN_FOLLOW_DISTANCE;
            return new double[] {
                    -dx / distance * slowdownFactor * 0.5,
                    0.0,
                    -dz / distance * slowdownFactor * 0.5
            };
        }
        
        // If at good distance, match companion's movement
        if (distance <= MAX_FOLLOW_DISTANCE) {
            // Copies 80% of the companion's current horizontal velocity.
            double companionSpeedX = companion.getDeltaMovement().x * SPEED_MATCH_FACTOR;
            double companionSpeedZ = companion.getDeltaMovement().z * SPEED_MATCH_FACTOR;
            
            return new double[] {
                    companionSpeedX,
                    0.0,
                    companionSpeedZ
            };
        }
        
        // If too far, accelerate to catch up
        double accelerationFactor = (distance - MAX_FOLLOW_DISTANCE) / MAX_FOLLOW_DISTANCE;
        // The pull grows with the gap, e.g. 12 blocks gives a factor of 0.5 and a pull of 0.4
        // toward the companion.
        return new double[] {
                dx / distance * accelerationFactor * 0.8,
                dy * 0.1, // Slight vertical correction
                dz / distance * accelerationFactor * 0.8
        };
    }
    
    /**
     * Calculate the center of mass for a group of pigeons.
     *
     * Used for gathering behavior to guide flocks toward optimal positions.
     * Returns [x, y, z] coordinates of the flock center.
     *
     * @param pigeon The pigeon in the flock
     * @param companions Nearby companions
     * @return [x, y, z] center of mass
     */
    public static double[] calculateFlockCenter(PigeonEntity pigeon, List<PigeonEntity> companions) {
        if (companions.isEmpty()) {
            // Returns null on an empty list; calculateGatheringMovement checks for it.
            return null;
        }
        
        double[] flockCenter = aggregateCompanionPositions(companions, c -> new double[]{c.getX(), c.getY(), c.getZ()});
        // The companion average is reweighted to count this pigeon once, e.g. two companions
        // averaging x 10 with the pigeon at x 4 give (20 + 4) / 3 = 8.
        int totalPigeons = companions.size() + 1; // Include current pigeon
        
        return new double[]{
                (flockCenter[0] * companions.size() + pigeon.getX()) / totalPigeons,
                (flockCenter[1] * companions.size() + pigeon.getY()) / totalPigeons,
                (flockCenter[2] * companions.size() + pigeon.getZ()) / totalPigeons
        };
    }
    
    /**
     * Calculate the average movement direction of pigeons in the flock.
     *
     * Used for direction matching to align movement with the group.
     * Returns [x, y, z] direction vector of flock movement.
     *
     * @param companions The nearby companions
     * @return [x, y, z] average direction vector
     */
    public static double[] calculateFlockDirection(List<PigeonEntity> companions) {
        if (companions.isEmpty()) {
            return new double[]{0.0, 0.0, 0.0};
        }
        
        // Averages velocities, not positions, through the same helper.
        return aggregateCompanionPositions(companions, c -> {
            Vec3 movement = c.getDeltaMovement();
            return new double[]{movement.x, movement.y, movement.z};
        });
    }

    // Averages the [x, y, z] values extracted from each companion
    private static double[] aggregateCompanionPositions(List<PigeonEntity> companions, Function<PigeonEntity, double[]> extractor) {
        double sumX = 0, sumY = 0, sumZ = 0;
        for (PigeonEntity c : companions) {
            double[] value = extractor.apply(c);
            sumX += value[0];
            sumY += value[1];
            sumZ += value[2];
        }
        // Divides by the list size, so callers must pass a non-empty list; both callers check this
        // first.
        return new double[]{sumX / companions.size(), sumY / companions.size(), sumZ / companions.size()};
    }
    
    /**
     * Calculate movement required to gather toward flock center.
     *
     * If pigeon is too far from flock center, compute inward-directed movement.
     *
     * @param pigeon The pigeon to move
     * @param companions Nearby companions
     * @return Movement vector [x, y, z] toward flock center
     */
    public static double[] calculateGatheringMovement(PigeonEntity pigeon, List<PigeonEntity> companions) {
        double[] flockCenter = calculateFlockCenter(pigeon, companions);
        if (flockCenter == null) {
            return new double[]{0.0, 0.0, 0.0};
        }
        
        double dx = flockCenter[0] - pigeon.getX();
        double dy = flockCenter[1] - pigeon.getY();
        double dz = flockCenter[2] - pigeon.getZ();
        // Horizontal distance only, so a flock center straight above or below adds no pull.
        double distance = Math.sqrt(dx * dx + dz * dz);
        
        // If already close to flock center, no gathering force
        if (distance < GATHERING_THRESHOLD) {
            return new double[]{0.0, 0.0, 0.0};
        }
        
        // Unit direction toward the center, scaled by a fixed factor
        return new double[]{
                dx / distance * ALIGNMENT_FACTOR,
                dy * 0.05, // Light vertical adjustment
                dz / distance * ALIGNMENT_FACTOR
        };
    }
    
    /**
     * Calculate movement to match flock direction.
     *
     * Produces movement that aligns pigeon with flock's overall direction.
     * Used for synchronized movement and coordinated formations.
     *
     * @param pigeon The pigeon to align
     * @param companions Nearby companions
     * @return Movement vector [x, y, z] aligned with flock direction
     */
    public static double[] calculateAlignmentMovement(PigeonEntity pigeon, List<PigeonEntity> companions) {
        // There is no threshold here: the flock's average velocity is always scaled, e.g. 0.1
        // becomes 0.06.
        double[] flockDirection = calculateFlockDirection(companions);
        
        // Scale flock direction by the alignment factor
        return new double[]{
                flockDirection[0] * ALIGNMENT_FACTOR,
                flockDirection[1] * ALIGNMENT_FACTOR,
                flockDirection[2] * ALIGNMENT_FACTOR
        };
    }
    
    /**
     * Calculate pigeon's social dynamics score.
     *
     * Higher values indicate stronger social behavior motivation.
     * Used to determine whether to engage in coordinated behaviors.
     *
     * Factors:
     * - Number of nearby companions
     * - Average squared distance to companions
     *
     * @param pigeon The pigeon to evaluate
     * @param companions Nearby companions
     * @return Social motivation score (0.0-1.0)
     */
    public static double calculateSocialWeight(PigeonEntity pigeon, List<PigeonEntity> companions) {
        if (companions.isEmpty()) {
            return 0.0;
        }
        
        // E.g. three or more companions give 0.84, one gives 0.56 and two stay at 0.7; a wide
        // spread then multiplies by 1.5.
        double weight = SOCIAL_WEIGHT;
        
        // Increase weight with more companions (but cap it)
        int companionCount = companions.size();
        if (companionCount >= 3) {
            weight *= 1.2;
        } else if (companionCount == 1) {
            weight *= 0.8;
        }
        
        // Increase weight if companions are spread out
        double avgDistance = companions.stream()
                .mapToDouble(pigeon::distanceToSqr)
                .average()
                .orElse(Double.MAX_VALUE);
        
        // The distance is squared, so this means an average of more than 10 blocks away.
        if (avgDistance > 100) { // Average squared distance above 100
            weight *= 1.5;
        }
        
        // Capped at 1.0, e.g. three spread-out companions give 1.26 and return 1.0.
        return Math.min(weight, 1.0);
    }
    
    /**
     * Determine if a pigeon should engage in social behavior.
     *
     * Considers multiple factors:
     * - Social weight calculation
     * - Current pigeon state (not dancing)
     * - Companion availability
     *
     * @param pigeon The pigeon to evaluate
     * @param companions Nearby companions
     * @return true if pigeon should engage in social behavior
     */
    public static boolean shouldPerformSocialBehavior(PigeonEntity pigeon, List<PigeonEntity> companions) {
        // Don't perform social behavior while dancing
        if (pigeon.isDancing()) {
            return false;
        }
        
        // Need companions to interact with
        if (companions.isEmpty()) {
            // Empty lists are rejected here; beyond that, the weight is the chance of returning
            // true, drawn from the level's random on each call.
            return false;
        }
        
        // Calculate social weight and determine probability
        double weight = calculateSocialWeight(pigeon, companions);
        
        // Introduce randomness based on weight (so not all pigeons engage)
        return pigeon.level().getRandom().nextDouble() < weight;
    }
    
    /**
     * Apply smooth transition between individual and social movement.
     *
     * Blends between personal movement and group movement based on social weight.
     * Creates natural, fluid transitions into coordinated behavior.
     *
     * @param individualMovement Personal movement vector [x, y, z]
     * @param socialMovement Group movement vector [x, y, z]
     * @param weight Social behavior weight (0.0-1.0)
     * @return Blended movement vector [x, y, z]
     */
    public static double[] lerpMovement(double[] individualMovement, double[] socialMovement, double weight) {
        // A weight of 0 returns the individual vector and 1 the social one, with linear blending
        // between.
        return new double[] {
            Mth.lerp(weight, individualMovement[0], socialMovement[0]),
            Mth.lerp(weight, individualMovement[1], socialMovement[1]),
            Mth.lerp(weight, individualMovement[2], socialMovement[2])
        };
    }
}

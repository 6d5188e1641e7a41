/*
 * Builds a pigeon's AI by adding goals to its goalSelector at priorities 0 to 9, where lower
 * numbers win when goals compete for the same controls. Nearly every goal is an anonymous subclass
 * whose canUse adds extra conditions before it defers to the base check, and most of these refuse
 * dancing or sitting pigeons. Tamed pigeons follow their owner and stroll only within 10 blocks of
 * a living owner. Wild pigeons avoid players who are not crouching, follow companions and flock.
 * The custom FollowCornGoal walks toward the nearest player holding corn and switches the pigeon's
 * following flag on while it approaches and off once it arrives.
 */
package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.ai.PigeonFlockMovementGoal;
import com.quararo.mememobs.entity.ai.PigeonFollowCompanionGoal;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.util.Constants;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class PigeonAIGoalsConfig {

    /**
     * The priority numbers set precedence, not the call order: float 0, panic 1, avoid player,
     * follow owner and breed 2, tempt 3, corn and companion following 5, flock 6, stroll 7, look
     * at player 8, look around 9.
     */
    public static void registerAllGoals(PigeonEntity pigeon) {
        pigeon.goalSelector.addGoal(0, new FloatGoal(pigeon));
        registerPanicGoal(pigeon);
        registerAvoidPlayerGoal(pigeon);
        registerTamedFollowGoal(pigeon); // Tamed pigeons follow owners
        registerBreedGoal(pigeon);
        registerTemptGoal(pigeon);
        pigeon.goalSelector.addGoal(5, new FollowCornGoal(pigeon)); // Pigeons follow players holding corn
        registerFollowCompanionGoal(pigeon); // Wild pigeons follow companions
        registerFlockMovementGoal(pigeon); // Wild pigeons flock together
        registerRandomStrollGoal(pigeon);
        registerLookAtPlayerGoal(pigeon);
        registerRandomLookAroundGoal(pigeon);
    }

    /**
     * Because it holds both MOVE and LOOK, stroll, look-at-player and look-around (higher numbers)
     * cannot take those controls while it runs. Panic, avoid or tempt can still preempt it.
     */
    public static class FollowCornGoal extends Goal {
        protected final PigeonEntity pigeon;
        /**
         * Set by canUse, read by start and tick, and reset to null in stop.
         */
        private Player targetPlayer;
        private final double speed;
        private int lookInterval;
        private int pathUpdateInterval;
        /**
         * True while the last tick found the player within stop distance, which lets
         * canContinueToUse skip its 10-block limit.
         */
        private boolean reachedTarget;

        public FollowCornGoal(PigeonEntity pigeon) {
            this.pigeon = pigeon;
            this.speed = Constants.TEMPT_SPEED;
            this.lookInterval = 0;
            this.pathUpdateInterval = 0;
            this.reachedTarget = false;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (pigeon.isDancing()) return false;

            Level level = pigeon.level();

            // Only the single nearest player in range is checked, so a farther player holding corn
            // is ignored whenever a nearer player holds none.
            targetPlayer = level.getNearestPlayer(pigeon, Constants.FOLLOW_CORN_RANGE);

            if (targetPlayer == null) return false;

            return PigeonInteractionHelper.isCornItem(targetPlayer.getMainHandItem())
                    || PigeonInteractionHelper.isCornItem(targetPlayer.getOffhandItem());
        }

        @Override
        public void start() {
            this.reachedTarget = false;
            this.pathUpdateInterval = 0;
            pigeon.setFollowing(true);
            // Relies on canUse having just set targetPlayer.
            pigeon.getNavigation().moveTo(targetPlayer, speed);
        }

        @Override
        public void tick() {
            if (targetPlayer == null) return;

            double distanceToPlayer = pigeon.distanceToSqr(targetPlayer);

            // This is compared against a squared distance, so 4.0 means 2 blocks.
            double stopDistance = 4.0D;

            if (distanceToPlayer <= stopDistance) {
                reachedTarget = true;
                pigeon.getNavigation().stop();
                // Halving horizontal velocity damps the approach after stopping and leaves
                // vertical motion untouched.
                pigeon.setDeltaMovement(pigeon.getDeltaMovement().multiply(0.5D, 1.0D, 0.5D));
                pigeon.setFollowing(false);
            } else {
                reachedTarget = false;
                pigeon.setFollowing(true);

                // The path is recomputed every fifth tick, so it tracks a moving player without
                // pathfinding on every tick.
                pathUpdateInterval++;
                if (pathUpdateInterval >= 5) {
                    pigeon.getNavigation().moveTo(targetPlayer, speed);
                    pathUpdateInterval = 0;
                }
            }

            // Gaze is refreshed every tenth tick, with 30-degree turn limits.
            lookInterval++;
            if (lookInterval >= 10) {
                pigeon.getLookControl().setLookAt(targetPlayer, 30.0F, 30.0F);
                lookInterval = 0;
            }
        }

        @Override
        public boolean canContinueToUse() {
            if (pigeon.isDancing()) return false;
            if (targetPlayer == null) return false;

            boolean hasCorn = PigeonInteractionHelper.isCornItem(targetPlayer.getMainHandItem())
                    || PigeonInteractionHelper.isCornItem(targetPlayer.getOffhandItem());

            if (!hasCorn) return false;

            // Within stop range the distance is not checked. Otherwise the squared distance must
            // stay below 100, which is 10 blocks, so a player 12 blocks away (144) ends the goal.
            if (reachedTarget) {
                return true;
            }

            return pigeon.distanceToSqr(targetPlayer) < 100.0D;
        }

        @Override
        public void stop() {
            // Resetting the target, counters and flag clears the following state that tick may
            // have left on, so the next run begins fresh.
            targetPlayer = null;
            pigeon.getNavigation().stop();
            pigeon.setFollowing(false);
            lookInterval = 0;
            pathUpdateInterval = 0;
            reachedTarget = false;
        }
    }

    private static void registerTamedFollowGoal(PigeonEntity pigeon) {
        // Speed is 1.0, and the vanilla goal starts once the owner is over 10 blocks away and
        // stops within 3 blocks.
        pigeon.goalSelector.addGoal(2, new FollowOwnerGoal(pigeon, 1.0D, 10.0F, 3.0F) {
            @Override
            public boolean canUse() {
                // Don't follow if not tamed
                if (!pigeon.isTamed()) return false;

                // Don't follow if flying to owner
                if (pigeon.isFlyingToOwner()) return false;

                // Don't follow if perched
                if (pigeon.isSitting()) return false;

                // Don't follow if dancing
                if (pigeon.isDancing()) return false;

                return super.canUse();
            }
        });
    }

    private static void registerAvoidPlayerGoal(PigeonEntity pigeon) {
        // Flees players within 6 blocks, walking at 0.8 and sprinting at 1.2 when close.
        pigeon.goalSelector.addGoal(2, new AvoidEntityGoal<Player>(
                pigeon,
                Player.class,
                6.0F,
                0.8D,
                1.2D
        ) {
            @Override
            public boolean canUse() {
                // Don't avoid if dancing
                if (pigeon.isDancing()) return false;

                // Don't avoid if perched
                if (pigeon.isSitting()) return false;

                // Only avoid if NOT tamed
                if (pigeon.isTamed()) return false;

                // Only the nearest player within 6 blocks is tested, so if that player crouches,
                // avoidance stays off even while another standing player is in range.
                LivingEntity nearestPlayer = pigeon.level().getNearestPlayer(pigeon, 6.0D);
                if (nearestPlayer == null) return false;

                if (nearestPlayer.isCrouching()) return false;

                return super.canUse();
            }
        });
    }

    private static void registerPanicGoal(PigeonEntity pigeon) {
        pigeon.goalSelector.addGoal(1, new PanicGoal(pigeon, Constants.PANIC_SPEED) {
            // The pigeon panics on the base conditions or when a predator is near. Because of the
            // &&, findRandomPosition, which picks the flee target, runs only when a cat or fox was
            // found.
            @Override
            public boolean canUse() {
                // Don't panic if dancing
                if (pigeon.isDancing()) return false;

                // Don't panic if perched
                if (pigeon.isSitting()) return false;

                // Also check for nearby hostile animals (cats, foxes)
                return super.canUse() || hasNearbyHostileMobs() && findRandomPosition();
            }

            /**
             * Checks if there are cats or foxes within detection range
             */
            private boolean hasNearbyHostileMobs() {
                // Client-side copies never see predators, so this trigger acts only on the server.
                if (pigeon.level().isClientSide()) return false;

                double detectionRange = 8.0D;
                // An 8-block reach in each direction gives a 16 by 16 by 16 box centred on the
                // pigeon.
                AABB searchBox = new AABB(
                        pigeon.getX() - detectionRange, pigeon.getY() - detectionRange, pigeon.getZ() - detectionRange,
                        pigeon.getX() + detectionRange, pigeon.getY() + detectionRange, pigeon.getZ() + detectionRange
                );

                // Check for untamed cats
                List<Cat> cats = pigeon.level().getEntitiesOfClass(
                        Cat.class, searchBox,
                        cat -> !cat.isTame() && cat.isAlive()
                );

                // Check for foxes
                List<Fox> foxes = pigeon.level().getEntitiesOfClass(
                        Fox.class, searchBox,
                        LivingEntity::isAlive
                );

                // Tame cats do not count, but any living fox does.
                return !cats.isEmpty() || !foxes.isEmpty();
            }
        });
    }

    private static void registerBreedGoal(PigeonEntity pigeon) {
        pigeon.goalSelector.addGoal(2, new BreedGoal(pigeon, Constants.BREED_SPEED) {
            @Override
            public boolean canUse() {
                // Don't breed if dancing
                if (pigeon.isDancing()) return false;

                // Don't breed if perched
                if (pigeon.isSitting()) return false;

                return super.canUse();
            }
        });
    }

    private static void registerTemptGoal(PigeonEntity pigeon) {
        // pigeon::isFood decides which held items tempt. The final false turns off the vanilla
        // tempt scaring, so sudden player movement does not break the goal off.
        pigeon.goalSelector.addGoal(3, new TemptGoal(
                pigeon,
                Constants.TEMPT_SPEED,
                pigeon::isFood,
                false
        ) {
            @Override
            public boolean canUse() {
                // Don't tempt if dancing
                if (pigeon.isDancing()) return false;

                // Don't tempt if perched
                if (pigeon.isSitting()) return false;

                return super.canUse();
            }
        });
    }

    private static void registerFollowCompanionGoal(PigeonEntity pigeon) {
        // The speed multiplier is 0.8 * 0.8 = 0.64.
        pigeon.goalSelector.addGoal(5, new PigeonFollowCompanionGoal(pigeon, 0.8D * 0.8D) {
            @Override
            public boolean canUse() {
                // Only wild pigeons follow companions
                if (pigeon.isTamed()) return false;

                return super.canUse();
            }
        });
    }

    private static void registerFlockMovementGoal(PigeonEntity pigeon) {
        // The speed multiplier is 0.7 * 0.8 = 0.56.
        pigeon.goalSelector.addGoal(6, new PigeonFlockMovementGoal(pigeon, 0.7D * 0.8D) {
            @Override
            public boolean canUse() {
                // Only wild pigeons flock
                if (pigeon.isTamed()) return false;

                return super.canUse();
            }
        });
    }

    private static void registerRandomStrollGoal(PigeonEntity pigeon) {
        pigeon.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(pigeon, Constants.STROLL_SPEED) {
            @Override
            public boolean canUse() {
                // Don't wander if dancing
                if (pigeon.isDancing()) return false;

                // Don't wander if perched
                if (pigeon.isSitting()) return false;

                // Don't wander if flying to owner
                if (pigeon.isFlyingToOwner()) return false;

                // Don't wander too far from owner if tamed
                if (pigeon.isTamed()) {
                    // A tamed pigeon more than 10 blocks from its living owner will not start
                    // strolling. If no owner is found or the owner is dead, strolling is allowed
                    // as usual.
                    Player owner = PigeonTameHelper.getOwner(pigeon, pigeon.level());
                    if (owner != null && owner.isAlive()) {
                        double distance = pigeon.distanceTo(owner);
                        if (distance > 10.0D) {
                            return false;
                        }
                    }
                }

                return super.canUse();
            }
        });
    }

    private static void registerLookAtPlayerGoal(PigeonEntity pigeon) {
        pigeon.goalSelector.addGoal(8, new LookAtPlayerGoal(pigeon, Player.class, Constants.LOOK_PLAYER_RANGE) {
            @Override
            public boolean canUse() {
                // Don't look at player if dancing
                if (pigeon.isDancing()) return false;

                // Don't look at player if perched
                if (pigeon.isSitting()) return false;

                // Don't look at player if following corn
                if (pigeon.isFollowingCorn()) return false;

                // Don't look at player if flying to owner
                if (pigeon.isFlyingToOwner()) return false;

                return super.canUse();
            }
        });
    }

    private static void registerRandomLookAroundGoal(PigeonEntity pigeon) {
        pigeon.goalSelector.addGoal(9, new RandomLookAroundGoal(pigeon) {
            // Counts the canUse calls that pass the checks above. It is not reset when those
            // checks fail, so idle time keeps building across interruptions.
            private int idleTime = 0;

            @Override
            public boolean canUse() {
                // Don't look around if dancing
                if (pigeon.isDancing()) return false;

                // Don't look around if perched
                if (pigeon.isSitting()) return false;

                // Don't look around if following corn
                if (pigeon.isFollowingCorn()) return false;

                // Don't look around if flying to owner
                if (pigeon.isFlyingToOwner()) return false;

                // Don't look around while moving
                if (pigeon.isMoving()) return false;

                // At least 100 passing checks must accrue before the base goal's random roll is
                // tried, so the 100th check is the first to reach super.canUse.
                idleTime++;
                if (idleTime < 100) return false;

                boolean result = super.canUse();
                // A failed roll restarts the count, so the next attempt needs another 100 passing
                // checks.
                if (!result) idleTime = 0;
                return result;
            }

            @Override
            public void start() {
                super.start();
                // Starting also restarts the count, which spaces out look-arounds by at least 100
                // passing checks.
                idleTime = 0;
            }
        });
    }
}

// Stand-in for Minecraft's NearestAttackableTargetGoal (Meme Mobs stand-in game): picks the nearest live target of
// a class within the mob's follow range (visible, when asked, and passing the goal's target predicate, if any) and
// sets it as the mob's target. How often it looks (randomInterval) is not modelled: it looks every tick.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    @Nullable private final Predicate<LivingEntity> targetPredicate;
    @Nullable protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    /**
     * mustReach is ignored, so a target the mob cannot path to can be picked; Minecraft's goal
     * rejects such a target when mustReach is true.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       @Nullable Predicate<LivingEntity> targetPredicate) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        this.targetPredicate = targetPredicate;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    private double followRange() {
        return mob.getAttribute(Attributes.FOLLOW_RANGE) == null ? 16.0 : mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public boolean canUse() {
        double range = followRange();
        List<T> near = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range),
                e -> e != mob && e.isAlive() && e.distanceTo(mob) <= range && (targetPredicate == null || targetPredicate.test(e))
                        && (!mustSee || canSee(e)));
        target = near.stream().min((a, b) -> Double.compare(a.distanceToSqr(mob), b.distanceToSqr(mob))).orElse(null);
        return target != null;
    }

    private boolean canSee(LivingEntity other) {
        Vec3 from = mob.getEyePosition();
        Vec3 to = other.getEyePosition();
        int steps = (int) Math.ceil(from.distanceTo(to) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
            if (mob.level().getBlockState(BlockPos.containing(p.x, p.y, p.z)).isSolid()) return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity current = mob.getTarget();
        // Keeps a target that has gone out of sight, while Minecraft's target goals drop a mustSee
        // target that stays unseen for a while.
        return current != null && current.isAlive() && current.distanceTo(mob) <= followRange();
    }

    @Override
    public void start() { mob.setTarget(target); }

    @Override
    public void stop() {
        mob.setTarget(null);
        target = null;
    }
}

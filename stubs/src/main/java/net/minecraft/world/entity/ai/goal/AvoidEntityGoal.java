// Stand-in for Minecraft's AvoidEntityGoal (Meme Mobs stand-in game): moves away from the nearest entity of a
// class within range, faster when it is close.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDistance;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    @Nullable protected T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDistance, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDistance = maxDistance;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        List<T> near = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDistance, 3.0, maxDistance),
                e -> e != mob && e.isAlive() && e.distanceTo(mob) <= maxDistance);
        toAvoid = null;
        for (T e : near) {
            if (toAvoid == null || e.distanceToSqr(mob) < toAvoid.distanceToSqr(mob)) toAvoid = e;
        }
        // True whenever a live entity is in range, even with nowhere to flee; Minecraft's goal
        // also needs a spot away from the entity and a path there.
        return toAvoid != null;
    }

    @Override
    public void start() {
        Vec3 to = RandomPositions.awayFrom(mob, toAvoid.position(), maxDistance + 2);
        mob.getNavigation().moveTo(to.x, to.y, to.z, walkSpeedModifier);
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void stop() { toAvoid = null; }

    @Override
    public void tick() {
        if (toAvoid == null) return;
        Vec3 to = mob.getNavigation().getTargetPos();
        if (to != null) mob.getNavigation().moveTo(to.x, to.y, to.z, mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
    }
}

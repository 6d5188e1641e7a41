// Stand-in for Minecraft's FollowOwnerGoal (Meme Mobs stand-in game): a tamed mob walks toward a far owner.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    @Nullable private LivingEntity owner;
    private int timeToRecalcPath;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity o = tamable.getOwner();
        if (o == null || !o.isAlive() || tamable.isOrderedToSit()) return false;
        if (tamable.distanceToSqr(o) < startDistance * startDistance) return false;
        owner = o;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return owner != null && owner.isAlive() && !tamable.isOrderedToSit() && !tamable.getNavigation().isDone()
                && tamable.distanceToSqr(owner) > stopDistance * stopDistance;
    }

    @Override
    public void start() {
        timeToRecalcPath = 0;
        tamable.getNavigation().moveTo(owner, speedModifier);
    }

    @Override
    public void stop() {
        owner = null;
        tamable.getNavigation().stop();
    }

    @Override
    public void tick() {
        tamable.getLookControl().setLookAt(owner, 10.0F, tamable.getXRot());
        // Re-paths every 10 ticks but never teleports, while Minecraft's goal moves the mob next
        // to an owner 12 or more blocks away.
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            tamable.getNavigation().moveTo(owner, speedModifier);
        }
    }
}

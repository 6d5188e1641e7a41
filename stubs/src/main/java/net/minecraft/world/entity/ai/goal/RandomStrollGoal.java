// Stand-in for Minecraft's RandomStrollGoal (Meme Mobs stand-in game): now and then walks to a random spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/**
 * Any spot within 10 blocks at the mob's own height is taken and canUse never fails on position,
 * while Minecraft's goal may find no spot and then does not start.
 */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    private final int interval;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = 120;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() { return mob.getRandom().nextInt(interval) == 0; }

    @Override
    public void start() {
        Vec3 to = RandomPositions.around(mob, 10);
        mob.getNavigation().moveTo(to.x, to.y, to.z, speedModifier);
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void stop() { mob.getNavigation().stop(); }
}

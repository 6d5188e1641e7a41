// Stand-in for Minecraft's PanicGoal (Meme Mobs stand-in game): a hurt mob runs off to a random spot nearby. canUse()
// asks shouldPanic(), then findRandomPosition(), which keeps the spot; start() only moves there.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double posX;
    protected double posY;
    protected double posZ;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() { return shouldPanic() && findRandomPosition(); }

    protected boolean shouldPanic() { return mob.hurtTime > 0 || mob.getLastHurtByMob() != null; }

    protected boolean findRandomPosition() {
        Vec3 to = RandomPositions.around(mob, 5);
        posX = to.x;
        posY = to.y;
        posZ = to.z;
        return true;
    }

    @Override
    public void start() { mob.getNavigation().moveTo(posX, posY, posZ, speedModifier); }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
}

// Stand-in for Minecraft's PanicGoal (Meme Mobs stand-in game): a hurt mob runs off, away from its attacker.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() { return mob.hurtTime > 0 || mob.getLastHurtByMob() != null; }

    @Override
    public void start() {
        LivingEntity attacker = mob.getLastHurtByMob();
        Vec3 to = attacker != null ? RandomPositions.awayFrom(mob, attacker.position(), 8) : RandomPositions.around(mob, 5);
        mob.getNavigation().moveTo(to.x, to.y, to.z, speedModifier);
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
}

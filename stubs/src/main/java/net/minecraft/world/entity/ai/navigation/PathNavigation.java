// Stand-in for Minecraft's PathNavigation (Meme Mobs stand-in game): walks the mob straight toward its target on
// the ground at its movement speed times the modifier, until it is near; in the air it does not steer.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    /** Blocks a tick per unit of movement speed attribute and speed modifier. */
    public static final double STEP_PER_SPEED = 0.7;
    private static final double ARRIVED = 1.0;

    private final Mob mob;
    @Nullable private Entity targetEntity;
    @Nullable private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speed;
        // Always true here; Minecraft's gives false when no path is found.
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public void stop() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean isDone() { return targetEntity == null && targetPos == null; }

    @Nullable public Vec3 getTargetPos() { return targetEntity != null ? targetEntity.position() : targetPos; }

    public void tick() {
        Vec3 target = getTargetPos();
        if (target == null) return;
        if (targetEntity != null && !targetEntity.isAlive()) { stop(); return; }
        double dx = target.x - mob.getX();
        double dz = target.z - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < ARRIVED) { stop(); return; }
        if (!mob.onGround()) return; // it walks: no steering in the air
        double step = Math.min(dist, mob.getSpeed() * speedModifier * STEP_PER_SPEED);
        mob.setDeltaMovement(dx / dist * step, mob.getDeltaMovement().y, dz / dist * step);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.setYRot(yaw);
        mob.yBodyRot = yaw;
    }
}

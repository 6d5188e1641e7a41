// Part of the Meme Mobs stand-in game's goals: picks ground positions for wandering and fleeing mobs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

final class RandomPositions {
    private RandomPositions() {}

    static Vec3 around(PathfinderMob mob, int horizontal) {
        double x = mob.getX() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
        double z = mob.getZ() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
        return new Vec3(x, mob.getY(), z);
    }

    static Vec3 awayFrom(PathfinderMob mob, Vec3 danger, double distance) {
        Vec3 away = mob.position().subtract(danger);
        Vec3 dir = new Vec3(away.x, 0, away.z);
        if (dir.lengthSqr() < 1.0E-6) return around(mob, (int) distance);
        dir = dir.normalize().scale(distance);
        return mob.position().add(dir.x, 0, dir.z);
    }
}

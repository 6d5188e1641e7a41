// Stand-in for Minecraft's BreedGoal (Meme Mobs stand-in game): an animal in love finds a nearby partner of its
// own class in love, walks to it, and after a short time they make a child.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

/**
 * Partners here are always of the animal's own class; Minecraft's BreedGoal also has a constructor
 * that takes the partner class to search for.
 */
public class BreedGoal extends Goal {
    private static final int BREED_TICKS = 60;
    protected final Animal animal;
    private final double speedModifier;
    @Nullable protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) return false;
        partner = findPartner();
        return partner != null;
    }

    @Nullable
    private Animal findPartner() {
        List<? extends Animal> near = animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0), animal::canMate);
        Animal best = null;
        for (Animal a : near) {
            if (best == null || animal.distanceToSqr(a) < animal.distanceToSqr(best)) best = a;
        }
        return best;
    }

    @Override
    public boolean canContinueToUse() {
        return partner != null && partner.isAlive() && partner.isInLove() && animal.isInLove() && loveTime < BREED_TICKS;
    }

    @Override
    public void stop() {
        partner = null;
        loveTime = 0;
    }

    @Override
    public void tick() {
        animal.getLookControl().setLookAt(partner, 10.0F, animal.getXRot());
        animal.getNavigation().moveTo(partner, speedModifier);
        loveTime++;
        if (loveTime >= BREED_TICKS - 1 && animal.distanceToSqr(partner) < 9.0 && animal.level() instanceof ServerLevel level) {
            animal.spawnChildFromBreeding(level, partner);
        }
    }
}

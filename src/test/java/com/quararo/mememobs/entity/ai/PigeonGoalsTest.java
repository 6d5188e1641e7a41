/*
 * Builds four scenes in one level, 40 blocks apart, runs 100 ticks and samples each pigeon's
 * running goals after every tick. A hungry pigeon must walk to a crouching player holding corn and
 * stop there. A shy pigeon must avoid a standing player while a calm one ignores a crouching
 * player, a pigeon near a wild cat must panic toward a nearby spot, and a lone pigeon must move
 * toward two others.
 */
package com.quararo.mememobs.entity.ai;

import static org.junit.jupiter.api.Assertions.*;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J22: the wild pigeon's goals. */
class PigeonGoalsTest extends GameTestBase {

    /**
     * Matches with isInstance, so a running goal that subclasses the given class also counts.
     */
    private static boolean runs(PigeonEntity pigeon, Class<?> goal) {
        return pigeon.goalSelector.getRunningGoals().stream().anyMatch(goal::isInstance);
    }

    @Test
    void wildPigeonGoalsFollowCornAvoidPlayersPanicAndFlock() {
        // Each case 40 blocks from the others.
        ServerPlayer feeder = player("Feeder", -72, 0);
        feeder.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CORN_KERNELS.get()));
        feeder.setShiftKeyDown(true); // a standing player is avoided, a crouching one may come near
        // The hungry pigeon starts 8 blocks from the feeder.
        PigeonEntity hungry = pigeon(PigeonColor.BLUE, false, -80, 0);

        ServerPlayer walker = player("Walker", -40, 0);
        // The shy and calm pigeons each start 4 blocks from their player.
        PigeonEntity shy = pigeon(PigeonColor.BLUE, false, -36, 0);
        ServerPlayer sneaker = player("Sneaker", 0, 0);
        sneaker.setShiftKeyDown(true);
        PigeonEntity calm = pigeon(PigeonColor.RED, false, 4, 0);

        PigeonEntity scared = pigeon(PigeonColor.RED, false, 40, 0);
        Cat cat = EntityType.CAT.create(level);
        // The cat stands 4 blocks from the scared pigeon.
        cat.moveTo(44, GROUND_Y, 0, 0, 0);
        level.addFreshEntity(cat);

        PigeonEntity flocker = pigeon(PigeonColor.BLUE, false, 80, 0); // facing +z, toward the two others
        PigeonEntity left = pigeon(PigeonColor.BLUE, false, 77, 10), right = pigeon(PigeonColor.RED, false, 83, 10);

        long seed = 22; // strolls and looks are random: fixed for a repeatable run
        // Each entity gets its own seed, 22 to 29 in list order.
        for (Entity e : List.of(hungry, shy, calm, scared, cat, flocker, left, right)) e.getRandom().setSeed(seed++);
        boolean shyAvoided = false, calmAvoided = false, panicked = false;
        Vec3 panicFrom = null, panicTo = null;
        // The flags are ORed over all ticks, since a goal may start and stop again inside the 100
        // ticks.
        for (int t = 0; t < 100; t++) {
            // Until the panic target is known, panicFrom tracks the position held just before each
            // tick, so it ends as the spot the pigeon stood on when panic began.
            if (panicTo == null) panicFrom = scared.position();
            tick(1);
            shyAvoided |= runs(shy, AvoidEntityGoal.class);
            calmAvoided |= runs(calm, AvoidEntityGoal.class);
            panicked |= runs(scared, PanicGoal.class);
            // The navigation target is read on the first tick the panic goal is seen running.
            if (panicked && panicTo == null) panicTo = scared.getNavigation().getTargetPos();
        }
        assertTrue(hungry.distanceTo(feeder) < 2.5, "walks to the corn: " + hungry.distanceTo(feeder));
        double x = hungry.getX(), z = hungry.getZ();
        // Over 20 more ticks the hungry pigeon may move no more than 0.05 blocks horizontally.
        tick(20);
        assertEquals(0, Math.hypot(hungry.getX() - x, hungry.getZ() - z), 0.05, "stops near the player");

        // The shy pigeon started 4 blocks from the walker and must end more than 6 away.
        assertTrue(shyAvoided && shy.distanceTo(walker) > 6, "moves away from a standing player: " + shy.distanceTo(walker));
        assertFalse(calmAvoided, "not from a crouching one");

        assertTrue(panicked, "panics with a wild cat near");
        assertTrue(panicTo.distanceTo(panicFrom) < 8, "runs to a spot near where it stood: " + panicTo);
        assertTrue(scared.distanceToSqr(40, GROUND_Y, 0) > 1, "runs off");

        // The flocker starts at z 0 and the other two at z 10, so it must move past z 4.
        assertTrue(flocker.getZ() > 4, "flocks toward the others: " + flocker.getZ());
    }
}

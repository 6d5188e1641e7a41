/*
 * Watches a tamed pigeon fly to a distant owner and glide down from a height, reading its flight
 * state each server tick. The first test checks the takeoff delay, the order of flight phases 1 to
 * 4, a climb above the ground, a landing near the owner with the flight state reset, and then a
 * teleport once the owner is beyond 32 blocks. The second test checks that a pigeon falling from
 * 20 blocks sinks at a capped speed and takes no fall damage.
 */
package com.quararo.mememobs.entity.ai;

import static org.junit.jupiter.api.Assertions.*;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.entity.helper.PigeonTameHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PigeonFlightTest extends GameTestBase {

    @Test
    void tamedPigeonFliesToFarOwnerThroughAllPhasesAndLandsNear() {
        ServerPlayer owner = player("Owner", 20, 0);
        PigeonEntity pigeon = pigeon(PigeonColor.BLUE, false, 0, 0);
        // The pigeon is tamed to an owner 20 blocks away, and seed 8 makes the flight repeat the
        // same way on every run.
        PigeonTameHelper.tame(pigeon, owner);
        pigeon.getRandom().setSeed(8);

        // After 19 ticks the pigeon is still on the ground; it takes off on the 20th tick.
        tick(19);
        assertFalse(pigeon.isFlyingToOwner(), "takes off only after its delay");
        tick(1);
        assertTrue(pigeon.isFlyingToOwner());

        List<Integer> phases = new ArrayList<>();
        double top = pigeon.getY();
        int cruiseTicks = 0;
        // Runs until the pigeon has stopped flying and is on the ground, for at most 600 ticks,
        // recording each change of phase and skipping phase 0.
        for (int t = 0; t < 600 && (pigeon.isFlyingToOwner() || !pigeon.onGround()); t++) {
            int phase = pigeon.getFlightPhase();
            if (phase != 0 && (phases.isEmpty() || phases.get(phases.size() - 1) != phase)) phases.add(phase);
            top = Math.max(top, pigeon.getY());
            // On the fifth cruise tick the owner moves 8 blocks further in z, so the pigeon must
            // keep cruising toward the owner's new position; the test needs at least 10 cruise
            // ticks in all.
            if (phase == 3 && ++cruiseTicks == 5) owner.moveTo(owner.getX(), GROUND_Y, owner.getZ() + 8, 0, 0); // walks on
            tick(1);
        }
        assertEquals(List.of(1, 2, 3, 4), phases);
        assertTrue(cruiseTicks >= 10, "cruises while it checks on the owner: " + cruiseTicks);
        assertTrue(top > GROUND_Y + 5, "climbs and arcs above the ground: " + top);
        assertEquals(GROUND_Y, pigeon.getY(), 1e-6);
        assertTrue(pigeon.distanceTo(owner) < 5, "lands near the owner: " + pigeon.distanceTo(owner));
        assertFalse(pigeon.isFlyingToOwner());
        assertEquals(0, pigeon.getFlightPhase());
        // Landing must reset the follow delay timer to 0 as well as the flight flag and phase.
        assertEquals(0, pigeon.getFollowDelayTimer());

        // An owner past 32 blocks gets the pigeon teleported next to it.
        owner.moveTo(pigeon.getX() + 40, GROUND_Y, pigeon.getZ(), 0, 0);
        tick(1);
        // One tick later the pigeon must stand 2.5 blocks from the owner horizontally, within 0.3.
        assertEquals(2.5, Math.hypot(pigeon.getX() - owner.getX(), pigeon.getZ() - owner.getZ()), 0.3);
        assertFalse(pigeon.isFlyingToOwner());
    }

    @Test
    void fallingPigeonGlidesAndTakesNoFallDamage() {
        PigeonEntity pigeon = pigeon(PigeonColor.RED, false, 0, 0);
        // Starts 20 blocks above the grass and off the ground.
        pigeon.moveTo(0, GROUND_Y + 20, 0, 0, 0);
        pigeon.setOnGround(false);
        float health = pigeon.getHealth();
        for (int t = 0; t < 200 && !pigeon.onGround(); t++) {
            double y = pigeon.getY();
            tick(1);
            // A fall of at most 0.2 blocks per tick makes the 20-block drop take at least 100
            // ticks, which fits the 200-tick cap.
            assertTrue(y - pigeon.getY() <= 0.2 + 1e-9, "fell " + (y - pigeon.getY()) + " in a tick");
        }
        assertTrue(pigeon.onGround());
        assertEquals(GROUND_Y, pigeon.getY(), 1e-6);
        // The landing leaves health exactly as it was.
        assertEquals(health, pigeon.getHealth());
        assertTrue(pigeon.isAlive());
    }
}

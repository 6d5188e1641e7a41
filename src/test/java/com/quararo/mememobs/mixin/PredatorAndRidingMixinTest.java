/*
 * Checks, through live entities in one level, that wild cats and foxes target a nearby pigeon
 * while a tamed cat does not, and that only a tamed pigeon can ride its player and stays just
 * above the player's head as the player moves.
 */
package com.quararo.mememobs.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cat;

import org.junit.jupiter.api.Test;

/** J17 (wild cats and all foxes hunt pigeons) and J16 (a tamed pigeon rides on its player's head). */
class PredatorAndRidingMixinTest extends GameTestBase {

    /**
     * Creates the mob, stands it on GROUND_Y facing yaw 0, and adds it to the level so its AI
     * goals run on the next tick.
     */
    private <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.create(level);
        mob.moveTo(x, GROUND_Y, z, 0.0F, 0.0F);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void wildCatsAndFoxesTargetPigeonsButTamedCatsDoNot() {
        PigeonEntity pigeon = pigeon(PigeonColor.BLUE, false, 0, 0);
        Cat wildCat = spawn(EntityType.CAT, 3, 0);
        Cat tamedCat = spawn(EntityType.CAT, 0, 3);
        // The owner stands far away, at (20, 20), so the cat's reaction comes from being tamed and
        // not from its owner being nearby.
        tamedCat.tame(player("Owner", 20, 20));
        Mob fox = spawn(EntityType.FOX, -3, 0);
        // One tick lets each mob's targeting goals run once.
        tick(1);
        assertSame(pigeon, wildCat.getTarget());
        assertSame(pigeon, fox.getTarget());
        assertNull(tamedCat.getTarget());
    }

    @Test
    void aTamedPigeonSitsJustAboveItsPlayersHead() {
        ServerPlayer player = player("Owner", 0, 0);
        PigeonEntity wild = pigeon(PigeonColor.BLUE, false, 1, 0);
        // The untamed pigeon is refused and does not become a passenger.
        assertFalse(wild.trySitOnPlayerShoulder(player));
        assertFalse(wild.isPassenger());

        PigeonEntity tamed = pigeon(PigeonColor.RED, false, 1, 1);
        tamed.tame(player);
        assertTrue(tamed.trySitOnPlayerShoulder(player));
        // After the player moves, one tick updates the passenger's position, so the checks below
        // prove the pigeon follows its vehicle. The 1.8 is a standing player's height.
        player.moveTo(4, GROUND_Y, 2);
        tick(1);
        assertSame(player, tamed.getVehicle());
        assertEquals(65.0 + 1.8 + 0.2, tamed.getY(), 1.0E-6); // just above the head of a player standing at y 65
        assertEquals(player.getX(), tamed.getX(), 1.0E-6);
    }
}

/*
 * Breeds pigeons directly through getBreedOffspring, and round-trips a fully set up pigeon through
 * saveWithoutId and load into a fresh entity of the same type. The breeding test covers the colour
 * of the offspring and the null results for pairs that may not breed. The save test then loads the
 * same tag again with an altered colour name and checks that the owner, temper and helmet still
 * come back.
 */
package com.quararo.mememobs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;
import com.quararo.mememobs.item.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J11 (breeding colour rules) and J13 (saving and loading a pigeon). */
class PigeonBreedingAndSaveTest extends GameTestBase {

    @Test
    void breedingFollowsTheColourRules() {
        PigeonEntity blue = pigeon(PigeonColor.BLUE, false, 0, 0);
        PigeonEntity red = pigeon(PigeonColor.RED, false, 1, 0);
        Set<PigeonColor> seen = new HashSet<>();
        // Forty offspring from one blue and red pair; the set must end up as exactly blue and red,
        // so both parent colours have to appear and no third colour may.
        for (int i = 0; i < 40; i++) {
            PigeonEntity baby = blue.getBreedOffspring(level, red);
            assertTrue(baby.isBaby());
            seen.add(baby.getColor());
        }
        assertEquals(Set.of(PigeonColor.BLUE, PigeonColor.RED), seen);

        PigeonEntity hen = pigeon(PigeonColor.CHICKEN, false, 2, 0);
        PigeonEntity rooster = pigeon(PigeonColor.CHICKEN, false, 3, 0);
        // Two chickens give a chick.
        assertEquals(PigeonColor.CHICK, hen.getBreedOffspring(level, rooster).getColor());
        // A null return, not an exception, marks a pair that cannot breed: chicken with pigeon, or
        // any pair with a chick.
        assertNull(hen.getBreedOffspring(level, blue), "chicken and pigeon kinds do not mix");
        assertNull(blue.getBreedOffspring(level, pigeon(PigeonColor.CHICK, false, 4, 0)), "chicks do not breed");
    }

    @Test
    void aSavedPigeonLoadsWithItsState() {
        ServerPlayer owner = player("Owner", 5, 5);
        PigeonEntity pigeon = pigeon(PigeonColor.RED, false, 0, 0);
        // tame sets the owner UUID that saveTameData writes under "Owner" and loadTameData reads
        // back.
        pigeon.tame(owner);
        pigeon.setSitting(true);
        // Starts a jukebox dance lasting 240 ticks, so the dance fields written by saveDanceData
        // are not at their defaults.
        pigeon.startDancing(DanceType.JUKEBOX, 240);
        pigeon.setCurrentDanceAnimation(3);
        pigeon.setWalking(true);
        pigeon.setTemper(35);
        pigeon.setLegBandColor(DyeColor.LIME);
        pigeon.getEquipmentHelper().setEquipment(PigeonEquipmentSlot.HELMET, new ItemStack(ModItems.PIGEON_HELMET.get()));

        // saveWithoutId writes the state without the entity type id; load then reads it into a new
        // crazy pigeon that never went through a spawn.
        CompoundTag saved = pigeon.saveWithoutId(new CompoundTag());
        PigeonEntity loaded = ModEntities.CRAZY_PIGEON.get().create(level);
        loaded.load(saved);

        assertEquals(PigeonColor.RED, loaded.getColor());
        assertTrue(loaded.isDancing());
        assertEquals(DanceType.JUKEBOX, loaded.getDanceType());
        assertEquals(3, loaded.getCurrentDanceAnimation());
        assertTrue(loaded.isWalking());
        // The movement flags are saved one by one, so walking being set must not turn on running
        // after the load.
        assertFalse(loaded.isRunning());
        assertTrue(loaded.isTamed());
        assertEquals(owner.getUUID(), loaded.getOwnerUUID());
        assertTrue(loaded.isSitting());
        assertEquals(35, loaded.getTemper());
        assertEquals(DyeColor.LIME, loaded.getLegBandColor());
        assertTrue(loaded.getEquipmentHelper().getEquipment(PigeonEquipmentSlot.HELMET).is(ModItems.PIGEON_HELMET.get()));

        // The second load must not abort on the unknown colour name: the owner, temper and helmet
        // that follow in the tag must still be read.
        saved.putString("PigeonColor", "GREEN"); // a colour this version does not know
        PigeonEntity unknown = ModEntities.CRAZY_PIGEON.get().create(level);
        unknown.load(saved);
        assertEquals(owner.getUUID(), unknown.getOwnerUUID());
        assertEquals(35, unknown.getTemper());
        assertTrue(unknown.getEquipmentHelper().getEquipment(PigeonEquipmentSlot.HELMET).is(ModItems.PIGEON_HELMET.get()));
    }
}

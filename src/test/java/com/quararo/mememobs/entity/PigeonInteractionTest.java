/*
 * Drives pigeons in a live level through player interaction and server ticks: feeding corn
 * kernels, taming with corn bugs, sitting and standing, dyeing the leg band, breeding through the
 * breed goal, laying eggs, playing sounds and dropping loot on death. Tests with random outcomes
 * seed the pigeon's random source or loop until the outcome shows, with a cap on ticks so a
 * failure ends. Stack counts are read after each use to check what was consumed.
 */
package com.quararo.mememobs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;
import com.quararo.mememobs.item.ModSounds;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J7 feeding, J8 taming, J9 sit/stand, J10 dye, J11 breeding in the level, J12 eggs, J14 sounds, J15 drops. */
class PigeonInteractionTest extends GameTestBase {
    /**
     * The very stack the test holds goes into the main hand, so any consumption shrinks it and its
     * count can be checked afterwards; interactOn takes the same path as a player's click on the
     * entity.
     */
    private InteractionResult use(ServerPlayer player, PigeonEntity pigeon, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.interactOn(pigeon, InteractionHand.MAIN_HAND);
    }

    /**
     * Counts dropped item entities, not their stack sizes, inside the pigeon's box grown by 0.5
     * blocks on every side.
     */
    private long dropped(Item item, PigeonEntity near) {
        return level.getEntitiesOfClass(ItemEntity.class, near.getBoundingBox().inflate(0.5), i -> i.getItem().is(item)).size();
    }

    /**
     * Searches an 18 by 18 area around the origin up to y 99, which covers offspring of parents
     * placed at x 0 and x 2.
     */
    private List<PigeonEntity> babies() {
        return level.getEntitiesOfClass(PigeonEntity.class, new AABB(-9, 0, -9, 9, 99, 9), PigeonEntity::isBaby);
    }

    @Test
    void feedingCornGrowsBabiesEvolvesChicksAndMakesAdultsFallInLove() {
        ServerPlayer player = player("Farmer", 3, 3);
        ItemStack corn = new ItemStack(ModItems.CORN_KERNELS.get(), 4);
        PigeonEntity baby = pigeon(PigeonColor.BLUE, true, 0, 0);
        // A baby's age is negative and rises toward zero as it grows, so a fed baby must have a
        // higher age and still be a baby.
        int age = baby.getAge();
        assertEquals(InteractionResult.SUCCESS, use(player, baby, corn));
        assertTrue(baby.getAge() > age && baby.isBaby(), "a fed baby grows");
        // The chick is spawned as an adult; feeding it must change its colour from CHICK to
        // CHICKEN.
        PigeonEntity chick = pigeon(PigeonColor.CHICK, false, 1, 0);
        use(player, chick, corn);
        assertEquals(PigeonColor.CHICKEN, chick.getColor(), "a grown chick turns into a chicken");
        PigeonEntity adult = pigeon(PigeonColor.RED, false, 2, 0);
        use(player, adult, corn);
        assertTrue(adult.isInLove());
        // Four kernels were used on three pigeons, baby, chick and adult, one each, leaving 1.
        assertEquals(1, corn.getCount(), "one corn per feeding");
        // A second kernel offered to an adult already in love is refused with PASS.
        assertEquals(InteractionResult.PASS, use(player, adult, corn));
        assertEquals(1, corn.getCount(), "an adult already in love takes no corn");
        // In creative mode, feeding the new baby at x 4 leaves the count at 1.
        player.setCreative(true);
        use(player, pigeon(PigeonColor.BLUE, true, 4, 0), corn);
        assertEquals(1, corn.getCount(), "creative players keep their corn");
    }

    @Test
    void cornBugsTameForTheFirstPlayerOnly() {
        ServerPlayer player = player("Tamer", 3, 3), other = player("Other", 4, 4);
        PigeonEntity pigeon = pigeon(PigeonColor.BLUE, false, 0, 0);
        // Seed 7 makes the chances of taming repeat the same way on every run.
        pigeon.getRandom().setSeed(7);
        ItemStack bugs = new ItemStack(ModItems.CORN_BUG.get(), 30);
        use(player, pigeon, bugs);
        assertTrue(pigeon.getTemper() > 0, "a corn bug raises the temper");
        // At most 20 more feedings; the 30 bugs cover the 21 uses this loop and the first feeding
        // can take.
        for (int i = 0; i < 20 && !pigeon.isTamed(); i++) use(player, pigeon, bugs);
        assertEquals(player.getUUID(), pigeon.getOwnerUUID());
        // A pigeon ends up sitting once it is tamed.
        assertTrue(pigeon.isSitting());
        int left = bugs.getCount();
        // A second player gets FAIL, the owner stays the same and the count stays at its value
        // from before the attempt.
        assertEquals(InteractionResult.FAIL, use(other, pigeon, bugs));
        assertEquals(player.getUUID(), pigeon.getOwnerUUID());
        assertEquals(left, bugs.getCount(), "a refused corn bug is not used");
    }

    @Test
    void theOwnersEmptyHandMakesATamedPigeonSitAndStand() {
        ServerPlayer owner = player("Owner", 3, 3), other = player("Other", 4, 4);
        PigeonEntity pigeon = pigeon(PigeonColor.RED, false, 0, 0);
        pigeon.tame(owner);
        assertTrue(use(owner, pigeon, ItemStack.EMPTY).consumesAction());
        // The pigeon must still be sitting after 20 server ticks, so nothing that runs in those
        // ticks may undo the sit.
        tick(20);
        assertTrue(pigeon.isSitting());
        // A stranger's empty hand gives PASS and leaves the pigeon sitting.
        assertEquals(InteractionResult.PASS, use(other, pigeon, ItemStack.EMPTY));
        assertTrue(pigeon.isSitting());
        use(owner, pigeon, ItemStack.EMPTY);
        assertFalse(pigeon.isSitting());
    }

    @Test
    void onlyTheOwnersDyeColoursTheLegBand() {
        ServerPlayer owner = player("Owner", 3, 3), other = player("Other", 4, 4);
        PigeonEntity pigeon = pigeon(PigeonColor.BLUE, false, 0, 0);
        ItemStack dye = new ItemStack(Items.GREEN_DYE, 2);
        // Before taming, dye is refused with PASS; after taming, a stranger's dye is refused too
        // and the band stays RED.
        assertEquals(InteractionResult.PASS, use(owner, pigeon, dye), "a wild pigeon takes no dye");
        pigeon.tame(owner);
        assertEquals(InteractionResult.PASS, use(other, pigeon, dye));
        assertEquals(DyeColor.RED, pigeon.getLegBandColor());
        assertEquals(InteractionResult.SUCCESS, use(owner, pigeon, dye));
        assertEquals(DyeColor.GREEN, pigeon.getLegBandColor());
        // Dyeing the band green again uses no dye: 2 minus the 1 used at the first dyeing leaves
        // 1.
        use(owner, pigeon, dye);
        assertEquals(1, dye.getCount(), "one dye used, none for the same colour again");
    }

    @Test
    void twoPigeonsInLoveMakeOneBabyThroughTheBreedGoal() {
        ServerPlayer player = player("Breeder", 0, 6);
        PigeonEntity blue = pigeon(PigeonColor.BLUE, false, 0, 0), red = pigeon(PigeonColor.RED, false, 2, 0);
        // Each parent gets its own single kernel and falls in love.
        use(player, blue, new ItemStack(ModItems.CORN_KERNELS.get()));
        use(player, red, new ItemStack(ModItems.CORN_KERNELS.get()));
        // Ticks until the first baby shows, at most 200 ticks, then 5 more so a second baby from
        // the same pair would also be found.
        for (int i = 0; i < 200 && babies().isEmpty(); i++) tick(1);
        tick(5);
        assertEquals(1, babies().size());
        assertTrue(Set.of(PigeonColor.BLUE, PigeonColor.RED).contains(babies().get(0).getColor()));
        assertFalse(blue.isInLove() || red.isInLove());
        // A positive age on an adult is the breeding cooldown that follows a birth.
        assertTrue(blue.getAge() > 0 && red.getAge() > 0, "parents wait out their cooldown");
    }

    @Test
    void adultsLayAnEggWhenTheCountdownRunsOut() {
        // The three pigeons stand 30 blocks apart so no pigeon's drop box catches another's eggs.
        PigeonEntity blue = pigeon(PigeonColor.BLUE, false, 0, 0), hen = pigeon(PigeonColor.CHICKEN, false, 30, 0);
        PigeonEntity baby = pigeon(PigeonColor.BLUE, true, -30, 0);
        for (PigeonEntity p : List.of(blue, hen, baby)) {
            // A lay time of 0 makes the countdown expire at once; seed 42 fixes the random draws,
            // and sitting keeps each pigeon inside the box where its drops are counted.
            p.getEntityData().set(PigeonEntity.DATA_EGG_LAY_TIME, 0);
            p.getRandom().setSeed(42);
            p.setSitting(true);
        }
        Item egg = ModItems.PIGEON_EGG.get();
        // Runs for at most 20000 ticks, until the blue pigeon has dropped a pigeon egg and the
        // chicken a vanilla egg.
        for (int i = 0; i < 20000 && (dropped(egg, blue) == 0 || dropped(Items.EGG, hen) == 0); i++) tick(1);
        assertTrue(dropped(egg, blue) > 0 && dropped(Items.EGG, hen) > 0);
        // A pigeon never lays a vanilla egg, a chicken never a pigeon egg, and a baby lays
        // neither.
        assertEquals(0, dropped(Items.EGG, blue) + dropped(egg, hen) + dropped(egg, baby));
        // Once an egg is laid, the countdown must be reset to at least 1000.
        assertTrue(blue.getEntityData().get(PigeonEntity.DATA_EGG_LAY_TIME) >= 1000, "the countdown starts again");
    }

    @Test
    void soundsFollowTheColour() {
        ServerPlayer player = player("Hunter", 0, 10);
        record Expect(PigeonColor color, SoundEvent hurt, SoundEvent death, SoundEvent step) {}
        for (Expect ex : List.of(
                new Expect(PigeonColor.BLUE, SoundEvents.GENERIC_HURT, SoundEvents.GENERIC_DEATH, SoundEvents.CHICKEN_STEP),
                new Expect(PigeonColor.CHICKEN, ModSounds.PIGEON_CHICKEN_HURT.get(), ModSounds.PIGEON_CHICKEN_DEATH.get(), ModSounds.PIGEON_CHICKEN_STEP.get()))) {
            // Sounds recorded before this case are skipped, so each colour is checked only against
            // its own sounds.
            int from = level.getPlayedSounds().size();
            PigeonEntity pigeon = pigeon(ex.color(), false, 0, 0);
            // Moving 1.5 blocks gives a step sound; the 1-point hit gives a hurt sound and the
            // 10-point hit, more than the pigeon's health, gives a death sound, in that order.
            pigeon.move(new Vec3(1.5, 0, 0));
            player.attack(pigeon, 1.0F);
            player.attack(pigeon, 10.0F);
            // Filtering on the pigeon's x, 1.5 after the move, leaves out sounds played at the
            // player's x of 0.
            assertEquals(List.of(ex.step(), ex.hurt(), ex.death()), level.getPlayedSounds().stream().skip(from)
                    .filter(s -> s.x() == pigeon.getX()).map(s -> s.sound()).toList(), ex.color().name());
        }
        // A sitting chicken at x 20 must play the chicken ambient sound at least once in 400
        // ticks.
        pigeon(PigeonColor.CHICKEN, false, 20, 0).setSitting(true);
        tick(400);
        assertTrue(level.getPlayedSounds().stream().anyMatch(s -> s.x() == 20 && s.sound() == ModSounds.PIGEON_CHICKEN_AMBIENT.get()));
    }

    @Test
    void deathDropsAFeatherSometimesAndTheDiscOnlyWhenAPlayerKillsAnAdult() {
        ServerPlayer player = player("Hunter", 0, 10);
        Item disc = ModItems.CRAZY_PIGEON_DANCE_MUSIC_DISC.get();
        // Per kind of death: 0 is an adult a player kills, 1 a baby a player kills, 2 an adult
        // killed without a player.
        long[] feathers = new long[3], discs = new long[3];
        for (int seed = 0; seed < 240; seed++) {
            for (int kind = 0; kind < 3; kind++) { // 0: adult killed by a player, 1: baby by a player, 2: adult, no player
                // x walks 0 to 118 in steps of 2 and z steps by 8 per row of 60 seeds, plus 2 per
                // kind; for example seed 61, kind 1 stands at x 2, z 10.
                PigeonEntity pigeon = pigeon(PigeonColor.BLUE, kind == 1, seed % 60 * 2, seed / 60 * 8 + kind * 2);
                pigeon.getRandom().setSeed(seed);
                // Generic damage has no attacker, so this death counts as one without a player.
                if (kind == 2) pigeon.hurt(level.damageSources().generic(), 10.0F);
                else player.attack(pigeon, 10.0F);
                assertFalse(pigeon.isAlive());
                feathers[kind] += dropped(Items.FEATHER, pigeon);
                discs[kind] += dropped(disc, pigeon);
            }
        }
        // Out of 240 deaths of each kind, feathers must drop more than 40 and fewer than 120
        // times, and the disc between 1 and 19 times, only when a player killed an adult.
        for (long f : feathers) assertTrue(f > 40 && f < 120, "feathers: " + f);
        assertTrue(discs[0] > 0 && discs[0] < 20, "discs: " + discs[0]);
        assertEquals(0, discs[1] + discs[2], "no disc from a baby or without a player");
    }
}

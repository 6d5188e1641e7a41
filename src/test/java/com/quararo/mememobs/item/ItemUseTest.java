/*
 * Uses the mod's items through the server's real item-use calls and checks the results in the
 * world. It covers corn kernels planting and growing, the crazy and giant pigeon spawn eggs, a
 * thrown pigeon egg hatching, and the helmet and leg-band tooltips. Most tests take a player from
 * holding() and click the grass block GROUND or a stone placed above it. Entities are then found
 * by searching the WORLD box. Several tests reseed the level's random number generator so that
 * random outcomes repeat exactly.
 */
package com.quararo.mememobs.item;

import static org.junit.jupiter.api.Assertions.*;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.block.ModBlocks;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.GiantPigeonEntity;
import com.quararo.mememobs.entity.custom.PigeonEggEntity;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.ScoreHolder;
import org.junit.jupiter.api.Test;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

class ItemUseTest extends GameTestBase {
    /**
     * A box wide and tall enough to hold every entity these tests create near the origin, for
     * getEntitiesOfClass searches.
     */
    private static final AABB WORLD = new AABB(-1000, -100, -1000, 1000, 400, 1000);
    /**
     * The grass surface block; clicking its UP face targets the air block at (0, 65, 0).
     */
    private static final BlockPos GROUND = new BlockPos(0, 64, 0);

    private ServerPlayer holding(Item item, int count) {
        ServerPlayer p = player("Steve", 2, 2);
        // The stack starts with a known count so each test can check whether one item was used up.
        p.setItemInHand(MAIN_HAND, new ItemStack(item, count));
        return p;
    }

    @Test
    void cornKernelsPlantOnlyOnFarmlandAndTheCropGrows() {
        ServerPlayer p = holding(ModItems.CORN_KERNELS.get(), 3);
        // The stack still holds 3 afterwards, which shows that a failed plant uses no kernel.
        p.gameMode.useItemOn(MAIN_HAND, GROUND, Direction.UP); // grass: the crop cannot live there
        assertTrue(level.getBlockState(GROUND.above()).isAir());
        assertEquals(3, p.getMainHandItem().getCount());

        // Flag 3 updates neighbours and sends the change to clients; the same click now succeeds
        // and uses one kernel, leaving 2.
        level.setBlock(GROUND, Blocks.FARMLAND.defaultBlockState(), 3);
        p.gameMode.useItemOn(MAIN_HAND, GROUND, Direction.UP);
        CropBlock crop = (CropBlock) ModBlocks.CORN_CROP.get();
        assertSame(crop, level.getBlockState(GROUND.above()).getBlock());
        assertEquals(0, crop.getAge(level.getBlockState(GROUND.above())));
        assertEquals(2, p.getMainHandItem().getCount());

        // With a fixed seed and 4096 random ticks per section each tick (instead of the default
        // 3), the crop reaches its last age within 200 ticks every run.
        level.getRandom().setSeed(3);
        level.randomTickSpeed = 4096;
        tick(200);
        assertTrue(crop.isMaxAge(level.getBlockState(GROUND.above())));
    }

    @Test
    void crazyPigeonSpawnEggMakesOneBabyOrAdultBesideTheClickedFace() {
        ServerPlayer p = holding(ModItems.CRAZY_PIGEON_SPAWN_EGG.get(), 3);
        p.getMainHandItem().set(DataComponents.CUSTOM_NAME, Component.literal("Kevin"));
        for (long seed : new long[] {1, 12345}) { // seed 1: a baby; seed 12345: an adult
            // The level's random number generator is reseeded just before each use, so whether the
            // egg makes a baby or an adult depends only on that seed.
            level.getRandom().setSeed(seed);
            p.gameMode.useItemOn(MAIN_HAND, GROUND, Direction.UP);
        }
        List<PigeonEntity> pigeons = level.getEntitiesOfClass(PigeonEntity.class, WORLD);
        assertEquals(2, pigeons.size());
        assertEquals(1, p.getMainHandItem().getCount());
        // Relies on the entity search returning the pigeons in spawn order: first the baby, then
        // the adult.
        PigeonEntity baby = pigeons.get(0), adult = pigeons.get(1);
        assertTrue(baby.isBaby());
        // Babies may be chicks but never chickens, and adults the reverse, so the two colour sets
        // differ in their third member.
        assertTrue(Set.of(PigeonColor.BLUE, PigeonColor.RED, PigeonColor.CHICK).contains(baby.getColor()));
        assertFalse(adult.isBaby());
        assertTrue(Set.of(PigeonColor.BLUE, PigeonColor.RED, PigeonColor.CHICKEN).contains(adult.getColor()));
        for (PigeonEntity pigeon : pigeons) {
            assertEquals("Kevin", pigeon.getCustomName().getString());
            // Clicking the top face of (0, 64, 0) spawns the pigeon in the block above, centred at
            // x 0.5, y 65, z 0.5.
            assertEquals(0.5, pigeon.getX());
            assertEquals(65.0, pigeon.getY());
            assertEquals(0.5, pigeon.getZ());
        }
        p.setCreative(true); // a creative player keeps the egg
        level.setBlock(GROUND.above(), Blocks.STONE.defaultBlockState(), 3);
        // The EAST face of the stone at (0, 65, 0) points into block (1, 65, 0), whose centre is
        // (1.5, 65, 0.5); in creative mode the stack stays at 1.
        p.gameMode.useItemOn(MAIN_HAND, GROUND.above(), Direction.EAST);
        List<PigeonEntity> all = level.getEntitiesOfClass(PigeonEntity.class, WORLD);
        assertEquals(3, all.size());
        assertEquals(1, p.getMainHandItem().getCount());
        assertEquals(new Vec3(1.5, 65.0, 0.5), all.get(2).position(), "beside the clicked side face");
    }

    @Test
    void giantPigeonEggSpawnsOnceThenRefuses() {
        ServerPlayer p = holding(ModItems.GIANT_PIGEON_SPAWN_EGG.get(), 3);
        level.setBlock(GROUND.above(), Blocks.STONE.defaultBlockState(), 3);
        // The SOUTH face points toward +z, into block (0, 65, 1), so the giant spawns at (0.5, 65,
        // 1.5).
        p.gameMode.useItemOn(MAIN_HAND, GROUND.above(), Direction.SOUTH);
        List<GiantPigeonEntity> giants = level.getEntitiesOfClass(GiantPigeonEntity.class, WORLD);
        assertEquals(1, giants.size());
        assertEquals(new Vec3(0.5, 65.0, 1.5), giants.get(0).position(), "beside the clicked side face");
        assertFalse(giants.get(0).isBaby());
        assertEquals(7.0F, giants.get(0).getBbHeight());
        assertEquals(2, p.getMainHandItem().getCount());
        // The objective giant_pigeon_spawned, scored for the name-only holder global_flag, records
        // that a giant has been made, and it stays set after the giant is gone.
        ServerScoreboard board = server.getScoreboard();
        assertEquals(1, board.getOrCreatePlayerScore(ScoreHolder.forNameOnly("global_flag"),
                board.getObjective("giant_pigeon_spawned"), true).get());

        // Both refused uses leave the stack at 2. The first fails because a giant is alive; the
        // second fails only because the scoreboard flag is still set. Each failure sends its own
        // message, in that order.
        p.gameMode.useItemOn(MAIN_HAND, GROUND, Direction.UP); // one exists
        giants.get(0).discard();
        p.gameMode.useItemOn(MAIN_HAND, GROUND, Direction.UP); // gone, but the flag is set
        assertEquals(List.of("§c 世界上已经存在巨型鸽子了！", "§c 世界上已经存在巨型鸽子了！（数据标记）"),
                p.getMessages().stream().map(Component::getString).toList());
        assertTrue(level.getEntitiesOfClass(GiantPigeonEntity.class, WORLD).isEmpty());
        assertEquals(2, p.getMainHandItem().getCount());
    }

    @Test
    void thrownPigeonEggHatchesBabyBlueOrRedPigeons() {
        // Day time 18000 is night, so no pigeons spawn naturally and every pigeon found must have
        // hatched.
        level.setDayTime(18000); // night: no natural pigeon spawns
        ServerPlayer p = player("Steve", 0, 0);
        level.getRandom().setSeed(6);
        List<PigeonEntity> hatched = List.of();
        // Keeps throwing eggs until one hatches, giving up after 64 throws. The stack is refilled
        // to 2 before each throw, so a count of 1 afterwards shows exactly one egg was used.
        for (int throwsLeft = 64; hatched.isEmpty() && throwsLeft > 0; throwsLeft--) {
            p.setItemInHand(MAIN_HAND, new ItemStack(ModItems.PIGEON_EGG.get(), 2));
            p.gameMode.useItem(MAIN_HAND);
            assertEquals(1, p.getMainHandItem().getCount());
            // Earlier eggs have already been removed, so the only egg entity left is the one just
            // thrown.
            PigeonEggEntity egg = level.getEntitiesOfClass(PigeonEggEntity.class, WORLD).get(0);
            // Waits at most 60 ticks for the egg to land and be removed.
            for (int t = 0; t < 60 && !egg.isRemoved(); t++) tick(1);
            assertTrue(egg.isRemoved());
            // A player created with yaw 0 looks toward +z, so the egg must land well past z 5.
            assertTrue(egg.getZ() > 5, "flew along the look");
            hatched = level.getEntitiesOfClass(PigeonEntity.class, WORLD);
        }
        // A hatching egg makes either one pigeon or four.
        assertTrue(hatched.size() == 1 || hatched.size() == 4, "hatched " + hatched.size());
        for (PigeonEntity baby : hatched) {
            assertTrue(baby.isBaby());
            assertTrue(baby.getColor() == PigeonColor.BLUE || baby.getColor() == PigeonColor.RED);
        }
    }

    @Test
    void helmetAndLegBandTooltipsReadAsTheLangFileSays() {
        List<Component> helmet = tooltip(ModItems.PIGEON_HELMET.get());
        // The helmet tooltip has three lines; only the defense line is green.
        assertEquals(List.of("Slot: helmet", "Defense: +1", "Leather"), helmet.stream().map(Component::getString).toList());
        assertEquals(List.of(ChatFormatting.WHITE, ChatFormatting.GREEN, ChatFormatting.WHITE),
                helmet.stream().map(c -> c.getStyle().getColor()).toList());
        List<Component> band = tooltip(ModItems.PIGEON_LEG_BAND.get());
        assertEquals(List.of("Slot: Leg Band (White)", "A coloured band for a pigeon's leg"),
                band.stream().map(Component::getString).toList());
        // Only the description line, the second of the two, is gray.
        assertEquals(ChatFormatting.GRAY, band.get(1).getStyle().getColor());
    }

    private static List<Component> tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        // Uses an empty tooltip context and the NORMAL flag, so only the item's own lines are
        // added, without advanced details.
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines;
    }
}

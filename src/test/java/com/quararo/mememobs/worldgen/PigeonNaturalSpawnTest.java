/*
 * Checks that crazy pigeons spawn naturally in plains only during the day, as babies and adults in
 * colours allowed for each. It also calls the registered spawn rule directly to find where it
 * refuses: at night, under a roof and when too many pigeons are already nearby.
 */
package com.quararo.mememobs.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J23: pigeons spawn naturally in plains (from the generated biome modifiers), where checkPigeonSpawnRules allows. */
class PigeonNaturalSpawnTest extends GameTestBase {

    @Test
    void pigeonsSpawnInPlainsByDayAsBabiesOrAdultsOfFittingColours() {
        // Seeds the level's random number generator so that spawning repeats from run to run.
        level.getRandom().setSeed(9);
        player("Steve", 0.5, 0.5);
        // Day time 13000 is night; after 400 ticks the only entity must be the player.
        level.setDayTime(13000);
        tick(400);
        assertEquals(1, level.getAllEntities().size(), "nothing spawns at night");
        level.setDayTime(0);
        tick(1200);
        List<PigeonEntity> pigeons = level.getEntitiesOfClass(PigeonEntity.class, new net.minecraft.world.phys.AABB(-200, 0, -200, 200, 300, 200));
        assertTrue(pigeons.size() >= 6, "spawned " + pigeons.size());
        Set<PigeonColor> babies = EnumSet.noneOf(PigeonColor.class), adults = EnumSet.noneOf(PigeonColor.class);
        // Sorts each pigeon's colour into the baby set or the adult set.
        for (PigeonEntity p : pigeons) (p.isBaby() ? babies : adults).add(p.getColor());
        assertFalse(babies.isEmpty() || adults.isEmpty(), babies + " " + adults);
        assertTrue(EnumSet.of(PigeonColor.BLUE, PigeonColor.RED, PigeonColor.CHICK).containsAll(babies), "babies " + babies);
        assertTrue(EnumSet.of(PigeonColor.BLUE, PigeonColor.RED, PigeonColor.CHICKEN).containsAll(adults), "adults " + adults);
    }

    private boolean mayspawn(BlockPos pos) {
        // Runs the spawn rule registered for crazy pigeons at pos, as a natural spawn would.
        return SpawnPlacements.checkSpawnRules(ModEntities.CRAZY_PIGEON.get(), level, MobSpawnType.NATURAL, pos, level.getRandom());
    }

    @Test
    void spawnRulesRefuseNightDarknessAndCrowds() {
        BlockPos open = new BlockPos(40, 65, 0);
        assertTrue(mayspawn(open));
        // Day time 12000 is the first tick the rule refuses.
        level.setDayTime(12000);
        assertFalse(mayspawn(open), "night");
        // 35999 is 11999 within the second day, so the rule goes by the time of day and 11999 is
        // the last allowed tick.
        level.setDayTime(24000 + 11999);
        assertTrue(mayspawn(open), "next day");

        // A stone block five blocks above the open spot cuts it off from the sky.
        level.setBlock(new BlockPos(40, 70, 0), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(mayspawn(open), "under a roof");

        BlockPos crowded = new BlockPos(-40, 65, 0);
        // Seven pigeons stand within a few blocks of the crowded spot, at x -40 to -28 and z 10;
        // an eighth one nearby tips the rule into refusing.
        for (int i = 0; i < 7; i++) pigeon(PigeonColor.BLUE, false, -40 + i * 2, 10);
        assertTrue(mayspawn(crowded), "seven pigeons near");
        pigeon(PigeonColor.RED, true, -50, -10);
        assertFalse(mayspawn(crowded), "eight pigeons near");
        // This test creates no player, so the eight pigeons are the only entities in the level.
        assertEquals(8, level.getAllEntities().size());
    }
}

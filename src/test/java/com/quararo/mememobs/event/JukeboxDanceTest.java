/*
 * Checks that a custom music disc in a jukebox makes nearby tamed pigeons dance in step with a
 * lead pigeon, and that taking the disc out or breaking the jukebox stops them. The dance can
 * start from a player inserting the disc or from the manager's periodic scan finding a jukebox
 * that is already playing. The test reads and clears the static maps in PigeonDanceManager
 * directly, so the tests share that state and rely on it being reset before each one. A third test
 * checks that the dance advancement is granted only when a tamed pigeon is close to the jukebox.
 */
package com.quararo.mememobs.event;

import static org.junit.jupiter.api.Assertions.*;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.DanceType;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JukeboxDanceTest extends GameTestBase {

    @BeforeEach
    void clearDanceState() {
        // These maps are static and keyed by jukebox position, so entries from an earlier test
        // would carry into the next one; clearing all seven gives each test an empty dance state.
        List.of(PigeonDanceManager.playingJukeboxes, PigeonDanceManager.jukeboxDanceAnimations,
                PigeonDanceManager.jukeboxDanceCounters, PigeonDanceManager.jukeboxLastSwitchTimes,
                PigeonDanceManager.jukeboxStopTimes, PigeonDanceManager.jukeboxLeadPigeons,
                PigeonDanceManager.jukeboxDancePlayCounts).forEach(Map::clear);
    }

    /**
     * Makes a blue pigeon at ground level and tames it without an owner, so it takes part in the
     * jukebox dance.
     */
    private PigeonEntity tamed(double x, double z) {
        PigeonEntity pigeon = pigeon(PigeonColor.BLUE, false, x, z);
        pigeon.setTamed(true);
        return pigeon;
    }

    private void use(ServerPlayer player, Item item, BlockPos pos) {
        // A null item leaves the hand empty, so use(player, null, pos) is a bare-handed click,
        // which is how the disc gets ejected later.
        player.setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /** A player places a jukebox on the grass at x, z and puts the disc in. */
    private BlockPos playDisc(ServerPlayer player, int x, int z) {
        // Clicking the UP face of the ground block at y 64 places the jukebox in the block above,
        // at y 65, which is why the disc is used on that position.
        use(player, Items.JUKEBOX, new BlockPos(x, 64, z));
        BlockPos jukebox = new BlockPos(x, 65, z);
        use(player, ModItems.CRAZY_PIGEON_DANCE_MUSIC_DISC.get(), jukebox);
        return jukebox;
    }

    private static boolean jukeboxDancing(PigeonEntity pigeon) {
        return pigeon.isDancing() && pigeon.getDanceType() == DanceType.JUKEBOX;
    }

    @Test
    void discMakesTamedPigeonsDanceAfterTheirLeadUntilTakenOut() {
        ServerPlayer player = player("alice", 0.5, 0.5);
        // Measured from the jukebox centre (2.5, 2.5), near is 1 block away and far is 4, so near
        // should become the lead; wild is never tamed.
        PigeonEntity near = tamed(3.5, 2.5);
        PigeonEntity far = tamed(2.5, 6.5);
        PigeonEntity wild = pigeon(PigeonColor.RED, false, 0.5, 4.5);
        BlockPos jukebox = playDisc(player, 2, 2);

        assertTrue(level.getBlockState(jukebox).getValue(JukeboxBlock.HAS_RECORD));
        assertTrue(player.getMainHandItem().isEmpty(), "the disc went into the jukebox");
        assertTrue(jukeboxDancing(near) && jukeboxDancing(far));
        assertFalse(wild.isDancing());
        assertEquals(near.getUUID(), PigeonDanceManager.jukeboxLeadPigeons.get(PigeonDanceManager.posToKey(jukebox)),
                "the nearest tamed pigeon leads");

        int first = near.getCurrentDanceAnimation();
        int ticks = 0;
        while (near.getCurrentDanceAnimation() == first && ticks++ < 200) tick(1);
        assertNotEquals(first, near.getCurrentDanceAnimation(), "the lead switched dances");
        // Gives the follower a few ticks to pick up the lead's new animation before the two are
        // compared.
        tick(4);
        assertEquals(near.getCurrentDanceAnimation(), far.getCurrentDanceAnimation(), "the other follows the lead");
        assertTrue(jukeboxDancing(near) && jukeboxDancing(far));
        assertFalse(wild.isDancing());

        use(player, null, jukebox);
        assertFalse(level.getBlockState(jukebox).getValue(JukeboxBlock.HAS_RECORD));
        // The pigeons stop only on the next tick, not at the moment the disc comes out.
        tick(1);
        assertFalse(near.isDancing() || far.isDancing(), "taking the disc out stops them");
    }

    @Test
    void tickScanFindsAJukeboxNoPlayerTouchedAndCleansUpWhenItIsBroken() {
        ServerPlayer player = player("bob", 20.5, 20.5);
        BlockPos jukebox = new BlockPos(24, 65, 24);
        // The block and its disc are set directly, with flag 3 (update neighbours and send to
        // clients), so no player-use event fires and only the periodic scan can discover the
        // jukebox.
        level.setBlock(jukebox, Blocks.JUKEBOX.defaultBlockState().setValue(JukeboxBlock.HAS_RECORD, true), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).setTheItem(new ItemStack(ModItems.CRAZY_PIGEON_DANCE_MUSIC_DISC.get()));
        // Measured from the jukebox centre (24.5, 24.5), this pigeon is 1 block away and the other
        // one 5, so this one should lead.
        PigeonEntity lead = tamed(25.5, 24.5);
        PigeonEntity other = tamed(27.5, 28.5);
        String key = PigeonDanceManager.posToKey(jukebox);

        long start = System.nanoTime();
        tick(120);
        // Guards against the scan running on every tick: 120 ticks must finish in under 10 seconds
        // of wall time.
        assertTrue((System.nanoTime() - start) / 1e9 < 10, "120 ticks with one scan run fast");
        assertTrue(PigeonDanceManager.playingJukeboxes.containsKey(key), "the scan found the jukebox");
        assertEquals(lead.getUUID(), PigeonDanceManager.jukeboxLeadPigeons.get(key));
        assertTrue(jukeboxDancing(lead) && jukeboxDancing(other));

        // Backdating the start makes the entry old enough for the cleanup to look at. At 20 ticks
        // a second, the 600 ticks that follow are 30 seconds of game time, and the entry and its
        // lead must survive every one of them.
        PigeonDanceManager.playingJukeboxes.put(key, System.currentTimeMillis() - 31_000); // the disc went in 31 s ago
        for (int i = 0; i < 600; i++) { // a cleanup passes: a jukebox still playing keeps its lead
            tick(1);
            assertTrue(PigeonDanceManager.playingJukeboxes.containsKey(key), "kept at tick " + i);
            assertEquals(lead.getUUID(), PigeonDanceManager.jukeboxLeadPigeons.get(key));
        }

        // destroyBlock returns true only if the player's break actually removed the block.
        assertTrue(player.gameMode.destroyBlock(jukebox));
        tick(1);
        assertFalse(lead.isDancing() || other.isDancing(), "breaking the jukebox stops them");
        // Allows enough ticks for another scan to notice that the jukebox is gone.
        tick(120);
        assertFalse(PigeonDanceManager.playingJukeboxes.containsKey(key), "the scan dropped the broken jukebox");
    }

    @Test
    void advancementNeedsATamedPigeonWithinFiveBlocks() {
        // The two players and their jukeboxes are far apart, so each jukebox only sees the pigeons
        // placed for it.
        ServerPlayer alice = player("alice", 40.5, 40.5);
        ServerPlayer bob = player("bob", -40.5, -40.5);
        tamed(43.5, 42.5);
        pigeon(PigeonColor.BLUE, false, -42.5, -41.5); // wild, near bob's jukebox
        // More than five blocks from the centre of bob's jukebox, so bob should not get the
        // advancement.
        tamed(-50.5, -42.5); // tamed, 8 blocks away from it
        playDisc(alice, 42, 42);
        playDisc(bob, -42, -42);

        // Looked up by id from the loaded advancements; a null result would mean the mod's data
        // pack was not loaded.
        var advancement = server.getAdvancements().get(ResourceLocation.parse("meme_mobs:pigeon/dance_together"));
        assertNotNull(advancement, "loaded from the mod's data pack");
        assertTrue(alice.getAdvancements().getOrStartProgress(advancement).isDone());
        assertFalse(bob.getAdvancements().getOrStartProgress(advancement).isDone());
    }
}

/*
 * Server-side listeners pass every jukebox placement, break and right-click to
 * PigeonDanceManager.handleJukeboxStateChange, together with the acting player and the held stack.
 * When no item is involved, an empty stack is passed instead. Each handler returns early on the
 * client and ignores blocks that are not jukeboxes. A right-click is first handed to the manager
 * and then checked for the dance_together advancement. That advancement's play_disc criterion is
 * awarded when the held item is the crazy pigeon dance disc and at least one living, tamed pigeon
 * is near the jukebox.
 */
package com.quararo.mememobs.event;

import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;

import java.util.List;
import java.util.Objects;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "meme_mobs")
public class JukeboxEventHandler {

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().isClientSide()) return;

        BlockState placedState = event.getPlacedBlock();
        BlockPos pos = event.getPos();
        Level level = (Level) event.getLevel();

        // Verificăm dacă bloc-ul plasat este un Jukebox
        if (placedState.getBlock() instanceof JukeboxBlock) {
            // The placing entity need not be a player, for example another mob, so the manager
            // gets null in that case.
            PigeonDanceManager.handleJukeboxStateChange(level, pos,
                    event.getEntity() instanceof Player player ? player : null,
                    ItemStack.EMPTY); // ItemStack gol pentru plasare
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().isClientSide()) return;

        // Folosește getState() pentru a obține BlockState-ul bloc-ului care a fost spart.
        BlockState brokenState = event.getState();
        BlockPos pos = event.getPos();
        Level level = (Level) event.getLevel();

        // Verificăm dacă bloc-ul spart este un Jukebox
        if (brokenState.getBlock() instanceof JukeboxBlock) {
            // A break carries no item either, so the same empty stack marks it.
            PigeonDanceManager.handleJukeboxStateChange(level, pos,
                    event.getPlayer(), // Metoda getPlayer() este corectă pentru aceste tipuri de evenimente
                    ItemStack.EMPTY);
        }
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        Player player = event.getEntity();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);

        // The block state above is read on both sides, but only the server continues past this
        // point.
        if (level.isClientSide()) return;

        if (state.getBlock() instanceof JukeboxBlock) {
            ItemStack heldItem = player.getItemInHand(event.getHand());
            PigeonDanceManager.handleJukeboxStateChange(level, pos, player, heldItem);

            // Verifică și acordă advancement-ul dacă este cazul
            checkAndUnlockDanceTogetherAdvancement((ServerPlayer) player, heldItem, level, pos);
        }
    }

    /**
     * Verifică dacă un jucător a plasat discul și dacă sunt porumbei tamed în apropiere,
     * apoi acordă advancement-ul "Dance Together".
     */
    private static void checkAndUnlockDanceTogetherAdvancement(ServerPlayer player, ItemStack disc, Level level, BlockPos jukeboxPos) {
        // Only the held stack is checked, so any other item or an empty hand ends the check with
        // nothing awarded.
        if (!disc.is(ModItems.CRAZY_PIGEON_DANCE_MUSIC_DISC.get())) {
            return;
        }

        // Căutăm porumbei tamed în jurul jukebox-ului (5 blocuri în fiecare direcție)
        AABB searchBox = new AABB(jukeboxPos.getX() - 5, jukeboxPos.getY() - 5, jukeboxPos.getZ() - 5,
                jukeboxPos.getX() + 5, jukeboxPos.getY() + 5, jukeboxPos.getZ() + 5);

        // Dead and untamed pigeons are filtered out, and the list is only tested for emptiness.
        List<PigeonEntity> nearbyPigeons = level.getEntitiesOfClass(PigeonEntity.class, searchBox)
                .stream()
                .filter(LivingEntity::isAlive)
                .filter(PigeonEntity::isTamed)
                .toList();

        if (!nearbyPigeons.isEmpty()) {
            PlayerAdvancements advancements = player.getAdvancements();
            // requireNonNull throws a NullPointerException if the level has no server attached.
            ServerAdvancementManager advancementManager = Objects.requireNonNull(level.getServer()).getAdvancements();
            AdvancementHolder advancement = advancementManager.get(ResourceLocation.parse("meme_mobs:pigeon/dance_together"));

            // The advancement manager returns null when the meme_mobs:pigeon/dance_together
            // advancement is not loaded, and then nothing is awarded.
            if (advancement != null) {
                // Acordă advancement-ul prin criteriul "play_disc"
                advancements.award(advancement, "play_disc");
            }
        }
    }
}

/*
 * Loads the mod through Game.load() and checks what that registers: entity types with their sizes,
 * attributes and spawn placement, a block, a sound, a biome modifier serializer, the client
 * renderers, the bus each event handler joined, and the creative tab's contents. Every lookup goes
 * by id in the registries, so the tests fail if a registration path or a handler's bus changes.
 */
package com.quararo.mememobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quararo.mememobs.block.ModBlocks;
import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.client.GiantPigeonRenderer;
import com.quararo.mememobs.entity.client.PigeonEggRenderer;
import com.quararo.mememobs.entity.client.PigeonRenderer;
import com.quararo.mememobs.item.ModItems;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.client.StandinClient;

/** J1 and J2: loading the mod the way the game does. */
class ModLoadingTest {
    /**
     * Each test instance gets a loaded game from this initializer; the tests read game.mod,
     * game.modBus and game.subscriberBuses from it.
     */
    private final Game game = Game.load();

    /**
     * Ids are built in the "meme_mobs" namespace, which must match the namespace the mod registers
     * under for any lookup below to find its entry.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("meme_mobs", path);
    }

    @Test
    void loadingRegistersTheModsObjectsAndListeners() {
        assertInstanceOf(MemeMobs.class, game.mod);
        // Fetching the types from the registry rather than through ModEntities lets the assertSame
        // below prove that the holder and the registry entry are the same object.
        EntityType<?> pigeon = BuiltInRegistries.ENTITY_TYPE.get(id("crazy_pigeon"));
        EntityType<?> giant = BuiltInRegistries.ENTITY_TYPE.get(id("giant_pigeon"));
        assertSame(ModEntities.CRAZY_PIGEON.get(), pigeon);
        // Crazy pigeon width 0.4, giant pigeon height 7 and egg width 0.25 must match the sizes
        // set when the types are built.
        assertEquals(0.4F, pigeon.getWidth());
        assertEquals(7.0F, giant.getHeight());
        assertEquals(0.25F, BuiltInRegistries.ENTITY_TYPE.get(id("pigeon_egg")).getWidth());
        // Both pigeon types must carry a base max health of 4.
        for (EntityType<?> type : List.of(pigeon, giant)) {
            assertEquals(4.0, DefaultAttributes.getSupplier(type).getBaseValue(Attributes.MAX_HEALTH));
        }
        assertSame(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.get(pigeon).placement());
        assertSame(ModBlocks.CORN_CROP.get(), BuiltInRegistries.BLOCK.get(id("corn_crop")));
        // assertNotNull only proves that something is registered under each of these two ids.
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("entity.pigeon.coo_1")));
        assertNotNull(BuiltInRegistries.BIOME_MODIFIER_SERIALIZERS.get(id("giant_pigeon_spawn")));
        assertInstanceOf(PigeonRenderer.class, StandinClient.rendererFor(pigeon));
        assertInstanceOf(GiantPigeonRenderer.class, StandinClient.rendererFor(giant));
        assertInstanceOf(PigeonEggRenderer.class, StandinClient.rendererFor(ModEntities.PIGEON_EGG.get()));
        // Keys are "Class.method"; both game-event handlers must sit on NeoForge.EVENT_BUS, while
        // the setup handler must sit on the mod bus.
        assertSame(NeoForge.EVENT_BUS, game.subscriberBuses.get("JukeboxEventHandler.onPlayerInteract"));
        assertSame(NeoForge.EVENT_BUS, game.subscriberBuses.get("ServerTickHandler.onServerTick"));
        assertSame(game.modBus, game.subscriberBuses.get("PigeonSpawnHandler.onCommonSetup"));
    }

    @Test
    void creativeTabListsTheItemsInTheCodesOrder() {
        // Maps the tab's display stacks to items and then to registry paths, keeping the tab's
        // order so the list comparison below also checks the order.
        List<Item> items = ModItems.MEME_MOBS_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        List<String> ids = items.stream().map(i -> BuiltInRegistries.ITEM.getKey(i).getPath()).toList();
        assertEquals(List.of("corn_kernels", "corn", "roasted_corn", "wormed_corn", "corn_bug", "wild_corn", "pigeon_egg",
                "crazy_pigeon_spawn_egg", "giant_pigeon_spawn_egg", "pigeon_dance_music_disc", "pigeon_meat",
                "roasted_pigeon_meat", "pigeon_leg_band", "pigeon_backpack", "pigeon_goggles", "pigeon_helmet"), ids);
        // The icon stack must hold the dedicated icon item.
        assertTrue(ModItems.MEME_MOBS_TAB.get().getIconItem().is(ModItems.CREATIVE_TAB_ICON.get()));
    }
}

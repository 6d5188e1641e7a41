/*
 * Entry point of the meme_mobs mod: the constructor gets the mod event bus and attaches each
 * deferred register to it, so those registers create their entries when the bus fires registry
 * events. It then subscribes four handlers to the same bus. These give both pigeon entity types
 * their attributes, set natural spawn placement for the crazy pigeon alone, bind renderers for
 * three entity types, and add a data provider that writes the biome modifiers into the mod's
 * datapack.
 */
package com.quararo.mememobs;

import com.quararo.mememobs.block.ModBlocks;
import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.client.GiantPigeonRenderer;
import com.quararo.mememobs.entity.client.PigeonEggRenderer;
import com.quararo.mememobs.entity.client.PigeonRenderer;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;
import com.quararo.mememobs.item.ModSounds;
import com.quararo.mememobs.worldgen.biome.ModBiomeModifierSerializers;
import com.quararo.mememobs.worldgen.biome.ModBiomeModifiers;

import java.util.Set;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MemeMobs.MOD_ID)
public class MemeMobs {
    public static final String MOD_ID = "meme_mobs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MemeMobs.class);

    public MemeMobs(IEventBus modEventBus) {
        // Naming ModBlocks here first runs its static initialiser. That also adds the wild corn
        // block item to ModItems.ITEMS, so the entry is queued before the item register is
        // attached on the next line.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_TABS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModBiomeModifierSerializers.BIOME_MODIFIER_SERIALIZERS.register(modEventBus);

        modEventBus.addListener(EntityAttributeCreationEvent.class, this::registerAttributes);
        modEventBus.addListener(RegisterSpawnPlacementsEvent.class, this::registerSpawnPlacements);
        modEventBus.addListener(EntityRenderersEvent.RegisterRenderers.class, this::registerRenderers);
        modEventBus.addListener(GatherDataEvent.class, this::gatherData);
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // The giant pigeon takes the same attribute builder as the crazy pigeon, so both get
        // identical base stats; each put builds a fresh attribute map.
        event.put(ModEntities.CRAZY_PIGEON.get(), PigeonEntity.createAttributes().build());
        event.put(ModEntities.GIANT_PIGEON.get(), PigeonEntity.createAttributes().build());
    }

    private void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // Only the crazy pigeon gets a spawn placement here. REPLACE overwrites any placement
        // already registered for that type rather than combining spawn checks with it.
        event.register(ModEntities.CRAZY_PIGEON.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, PigeonEntity::checkPigeonSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.CRAZY_PIGEON.get(), PigeonRenderer::new);
        event.registerEntityRenderer(ModEntities.GIANT_PIGEON.get(), GiantPigeonRenderer::new);
        event.registerEntityRenderer(ModEntities.PIGEON_EGG.get(), PigeonEggRenderer::new);
    }

    private void gatherData(GatherDataEvent event) {
        // includeServer() adds the provider only when server data is being generated.
        // Set.of(MOD_ID) limits the written entries to the meme_mobs namespace, and
        // ModBiomeModifiers.bootstrap fills the biome modifier registry that the provider
        // serialises.
        event.getGenerator().addProvider(event.includeServer(), output -> new DatapackBuiltinEntriesProvider(
                output, event.getLookupProvider(),
                new RegistrySetBuilder().add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, ModBiomeModifiers::bootstrap),
                Set.of(MOD_ID)));
    }
}

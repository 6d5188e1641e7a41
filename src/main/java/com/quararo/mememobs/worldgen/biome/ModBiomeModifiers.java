/*
 * Builds the data-generated biome modifiers that add spawn entries for the crazy pigeon entity to
 * chosen vanilla biomes. bootstrap fetches the biome lookup once and hands it to three helpers.
 * Each helper builds one SpawnerData with its own weight and reuses it across several
 * AddSpawnsBiomeModifier entries. Each entry is registered under a key from createKey in the
 * meme_mobs namespace.
 */
package com.quararo.mememobs.worldgen.biome;

import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.util.SpawnConfig;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModBiomeModifiers {

    /**
     * Holds biome modifier serializer codecs under the meme_mobs namespace. A DeferredRegister
     * only creates its entries once it is registered on a mod event bus.
     */
    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "meme_mobs");

    /**
     * Each key pairs the biome modifier registry with a meme_mobs location, e.g.
     * meme_mobs:pigeon_plains_spawn, and bootstrap registers one modifier per key.
     */
    public static final ResourceKey<BiomeModifier> PIGEON_PLAINS_SPAWN = createKey("pigeon_plains_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_SUNFLOWER_PLAINS_SPAWN = createKey("pigeon_sunflower_plains_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_MEADOW_SPAWN = createKey("pigeon_meadow_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_RIVER_SPAWN = createKey("pigeon_river_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_BEACH_SPAWN = createKey("pigeon_beach_spawn");

    public static final ResourceKey<BiomeModifier> PIGEON_BIRCH_FOREST_SPAWN = createKey("pigeon_birch_forest_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_FLOWER_FOREST_SPAWN = createKey("pigeon_flower_forest_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_SAVANNA_SPAWN = createKey("pigeon_savanna_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_MANGROVE_SWAMP_SPAWN = createKey("pigeon_mangrove_swamp_spawn");

    public static final ResourceKey<BiomeModifier> PIGEON_VILLAGE_SPAWN = createKey("pigeon_village_spawn");
    public static final ResourceKey<BiomeModifier> PIGEON_PILLAGER_OUTPOST_SPAWN = createKey("pigeon_pillager_outpost_spawn");

    /**
     * Receives the bootstrap context during data generation. The biome lookup is taken once and
     * shared by all three helpers, so each getOrThrow below resolves against the same registry
     * view and throws if a biome key is absent.
     */
    public static void bootstrap(BootstrapContext<BiomeModifier> context) {
        HolderGetter<Biome> biomes = context.lookup(Registries.BIOME);

        registerCoreSpawns(context, biomes);
        registerSecondarySpawns(context, biomes);
        registerStructureSpawns(context, biomes);
    }

    private static void registerCoreSpawns(BootstrapContext<BiomeModifier> context, HolderGetter<Biome> biomes) {
        // One spawner instance, weighted by SpawnConfig, is shared by all five modifiers in this
        // group, so changing SpawnConfig values shifts every core biome together.
        MobSpawnSettings.SpawnerData pigeonSpawner = createPigeonSpawner(SpawnConfig.SPAWN_WEIGHT, SpawnConfig.MIN_GROUP_SIZE, SpawnConfig.MAX_GROUP_SIZE);

        context.register(PIGEON_PLAINS_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.PLAINS)),
                pigeonSpawner));

        context.register(PIGEON_SUNFLOWER_PLAINS_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.SUNFLOWER_PLAINS)),
                pigeonSpawner));

        context.register(PIGEON_MEADOW_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.MEADOW)),
                pigeonSpawner));

        context.register(PIGEON_RIVER_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.RIVER)),
                pigeonSpawner));

        // The beach modifier is the only one here whose holder set spans two biomes, so both beach
        // variants get the entry from a single modifier.
        context.register(PIGEON_BEACH_SPAWN, createBiomeModifier(
                getSafeBeachBiomes(biomes),
                pigeonSpawner));
    }

    private static void registerSecondarySpawns(BootstrapContext<BiomeModifier> context, HolderGetter<Biome> biomes) {
        // Weight is fixed at 10 instead of read from SpawnConfig; spawn weight is relative to the
        // other entries in the same biome's category list, so this only matters against those
        // entries.
        MobSpawnSettings.SpawnerData pigeonSpawner = createPigeonSpawner(10, SpawnConfig.MIN_GROUP_SIZE, SpawnConfig.MAX_GROUP_SIZE);

        context.register(PIGEON_BIRCH_FOREST_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.BIRCH_FOREST)),
                pigeonSpawner));

        context.register(PIGEON_FLOWER_FOREST_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.FLOWER_FOREST)),
                pigeonSpawner));

        context.register(PIGEON_SAVANNA_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.SAVANNA)),
                pigeonSpawner));

        context.register(PIGEON_MANGROVE_SWAMP_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.MANGROVE_SWAMP)),
                pigeonSpawner));
    }

    private static void registerStructureSpawns(BootstrapContext<BiomeModifier> context, HolderGetter<Biome> biomes) {
        // Weight 30 is fixed here. Both modifiers in this group target the plains biome itself, so
        // plains ends up with three separate pigeon entries, with a combined weight of
        // SpawnConfig.SPAWN_WEIGHT plus 60.
        MobSpawnSettings.SpawnerData villagePigeonSpawner = createPigeonSpawner(30, SpawnConfig.MIN_GROUP_SIZE, SpawnConfig.MAX_GROUP_SIZE);

        context.register(PIGEON_VILLAGE_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.PLAINS)),
                villagePigeonSpawner));

        context.register(PIGEON_PILLAGER_OUTPOST_SPAWN, createBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.PLAINS)),
                villagePigeonSpawner));
    }

    /**
     * The spawn category is not passed here. AddSpawnsBiomeModifier files each entry under the
     * entity type's own MobCategory, so the pigeon's category decides which spawn list it joins.
     */
    private static MobSpawnSettings.SpawnerData createPigeonSpawner(int weight, int minCount, int maxCount) {
        return new MobSpawnSettings.SpawnerData(ModEntities.CRAZY_PIGEON.get(), weight, minCount, maxCount);
    }

    private static BiomeModifiers.AddSpawnsBiomeModifier createBiomeModifier(
            HolderSet<Biome> biomes,
            MobSpawnSettings.SpawnerData spawner) {
        // List.of wraps the single spawner, and it throws a NullPointerException if the spawner is
        // null.
        return new BiomeModifiers.AddSpawnsBiomeModifier(biomes, List.of(spawner));
    }

    /**
     * Both beach variants must resolve, or getOrThrow fails the whole bootstrap run.
     */
    private static HolderSet<Biome> getSafeBeachBiomes(HolderGetter<Biome> biomes) {
        return HolderSet.direct(
                biomes.getOrThrow(Biomes.BEACH),
                biomes.getOrThrow(Biomes.SNOWY_BEACH)
        );
    }

    /**
     * The modifier name becomes the path of the meme_mobs location, so two keys built from the
     * same name would collide in the biome modifier registry.
     */
    private static ResourceKey<BiomeModifier> createKey(String name) {
        return ResourceKey.create(
                NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                ResourceLocation.fromNamespaceAndPath("meme_mobs", name));
    }
}

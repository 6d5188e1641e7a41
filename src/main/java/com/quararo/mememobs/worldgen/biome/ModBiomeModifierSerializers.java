/*
 * Registers three biome modifier codecs under the meme_mobs namespace and defines two record
 * modifiers. Each record decodes a biome set, a spawner list and two extra fields from data, and
 * in the ADD phase appends every listed spawner to matching biomes.
 */
package com.quararo.mememobs.worldgen.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * 自定义生物群系修改器序列化器注册
 */
public class ModBiomeModifierSerializers {

    /**
     * Filled by the static block when this class loads, so the class must be initialized before
     * registry setup for the entries to exist.
     */
    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "meme_mobs");

    // 注册自定义的生物群系修改器
    static {
        // The name becomes the modifier type id, meme_mobs:height_limited_spawn, that data files
        // reference.
        BIOME_MODIFIER_SERIALIZERS.register(
                "height_limited_spawn",
                () -> HeightLimitedSpawnModifier.CODEC
        );

        // Suppliers read each CODEC lazily, when the registry resolves the entry.
        BIOME_MODIFIER_SERIALIZERS.register(
                "structure_proximity_spawn",
                () -> StructureProximitySpawnModifier.CODEC
        );

        BIOME_MODIFIER_SERIALIZERS.register(
                "giant_pigeon_spawn",
                () -> GiantPigeonSpawnModifier.CODEC
        );
    }

    /**
     * 高度限制生成修改器
     * 带有高度范围参数（min_y/max_y）的生成项修改器
     */
    public record HeightLimitedSpawnModifier(
            HolderSet<Biome> biomes,
            List<MobSpawnSettings.SpawnerData> spawners,
            int minY,
            int maxY
    ) implements BiomeModifier {
        /**
         * All four fields are required with no defaults, so a file missing min_y or max_y fails to
         * decode; no range check ties min_y to max_y.
         */
        public static final MapCodec<HeightLimitedSpawnModifier> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
                Biome.LIST_CODEC.fieldOf("biomes").forGetter(HeightLimitedSpawnModifier::biomes),
                MobSpawnSettings.SpawnerData.CODEC.listOf().fieldOf("spawners").forGetter(HeightLimitedSpawnModifier::spawners),
                Codec.INT.fieldOf("min_y").forGetter(HeightLimitedSpawnModifier::minY),
                Codec.INT.fieldOf("max_y").forGetter(HeightLimitedSpawnModifier::maxY)
        ).apply(builder, HeightLimitedSpawnModifier::new));

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // Other phases and biomes outside the set do nothing, so spawners are added once per
            // matching biome.
            if (phase == Phase.ADD && this.biomes.contains(biome)) {
                // 将配置的生成项添加到生物群系
                for (MobSpawnSettings.SpawnerData spawner : this.spawners) {
                    // Each spawner's category comes from its entity type, so one list can mix
                    // categories; a spawner for a creature-category entity lands in CREATURE.
                    builder.getMobSpawnSettings().addSpawn(spawner.type.getCategory(), spawner);
                }
            }
        }

        /**
         * Returns the same codec registered above, letting the modifier be written back out.
         */
        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return CODEC;
        }
    }

    /**
     * 结构附近生成修改器
     * 带有结构和最大距离参数的生成项修改器
     */
    public record StructureProximitySpawnModifier(
            HolderSet<Biome> biomes,
            List<MobSpawnSettings.SpawnerData> spawners,
            ResourceKey<Structure> structureKey,
            int maxDistance
    ) implements BiomeModifier {
        /**
         * The structure id is decoded as a key into the structure registry; max_distance is any
         * integer, unchecked.
         */
        public static final MapCodec<StructureProximitySpawnModifier> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
                Biome.LIST_CODEC.fieldOf("biomes").forGetter(StructureProximitySpawnModifier::biomes),
                MobSpawnSettings.SpawnerData.CODEC.listOf().fieldOf("spawners").forGetter(StructureProximitySpawnModifier::spawners),
                ResourceKey.codec(Registries.STRUCTURE).fieldOf("structure").forGetter(StructureProximitySpawnModifier::structureKey),
                Codec.INT.fieldOf("max_distance").forGetter(StructureProximitySpawnModifier::maxDistance)
        ).apply(builder, StructureProximitySpawnModifier::new));

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // Same guard as the height-limited modifier: only the ADD phase and listed biomes.
            if (phase == Phase.ADD && this.biomes.contains(biome)) {
                // 将配置的生成项添加到生物群系
                for (MobSpawnSettings.SpawnerData spawner : this.spawners) {
                    // Spawners are added as given, each under its entity type's category.
                    builder.getMobSpawnSettings().addSpawn(spawner.type.getCategory(), spawner);
                }
            }
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return CODEC;
        }
    }
}

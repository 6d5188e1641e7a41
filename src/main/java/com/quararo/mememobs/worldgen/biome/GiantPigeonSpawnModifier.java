/*
 * Biome modifier decoded from data that adds the giant pigeon as a CREATURE spawn, one per group,
 * in each matching biome during the ADD phase, logging each biome it touches.
 */
package com.quararo.mememobs.worldgen.biome;

import com.quararo.mememobs.MemeMobs;
import com.quararo.mememobs.entity.ModEntities;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * 巨型鸽子群系生成修改器
 * 动态注册巨型鸽子的自然生成权重，并记录相关日志
 */
public class GiantPigeonSpawnModifier implements BiomeModifier {

    private final HolderSet<Biome> biomes;
    private final int weight;

    /**
     * Weight must lie in 1 to 100; a missing or out-of-range value falls back to 1, so a weight of
     * 150 decodes as 1.
     */
    public static final MapCodec<GiantPigeonSpawnModifier> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Biome.LIST_CODEC.fieldOf("biomes").forGetter(GiantPigeonSpawnModifier::getBiomes),
                    Codec.intRange(1, 100).fieldOf("weight").orElse(1).forGetter(GiantPigeonSpawnModifier::getWeight)
            ).apply(instance, GiantPigeonSpawnModifier::new)
    );

    public GiantPigeonSpawnModifier(HolderSet<Biome> biomes, int weight) {
        this.biomes = biomes;
        this.weight = weight;
    }

    /**
     * Getters exist so the codec can encode the modifier back out.
     */
    public HolderSet<Biome> getBiomes() {
        return biomes;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public void modify(Holder<Biome> biome, BiomeModifier.Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Modify is called once per phase; acting only in ADD keeps the spawn from being added
        // more than once.
        if (phase == BiomeModifier.Phase.ADD) {
            // Biomes outside the configured set are left untouched.
            if (this.biomes.contains(biome)) {
                // 按配置的权重添加巨型鸽子到生物群系生成列表
                builder.getMobSpawnSettings().addSpawn(
                        MobCategory.CREATURE,
                        new MobSpawnSettings.SpawnerData(
                                ModEntities.GIANT_PIGEON.get(),
                                this.weight,
                                1, 1  // 每次只生成1只
                        )
                );

                // 记录日志，便于调试
                MemeMobs.LOGGER.info("在生物群系 {} 中添加巨型鸽子生成，权重：{}",
                        biome.unwrapKey().map(k -> k.location().toString()).orElse("unknown"), this.weight);
            }
        }
    }

    /**
     * Must return the codec registered for this type so the modifier can be serialized.
     */
    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return CODEC;
    }
}

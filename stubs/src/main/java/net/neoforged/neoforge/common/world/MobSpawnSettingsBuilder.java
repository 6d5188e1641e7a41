// Stand-in for NeoForge's MobSpawnSettingsBuilder (Meme Mobs stand-in game): adds to a biome's spawn lists.
package net.neoforged.neoforge.common.world;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder {
    private final MobSpawnSettings settings;

    public MobSpawnSettingsBuilder(MobSpawnSettings settings) { this.settings = settings; }

    public MobSpawnSettingsBuilder addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
        settings.addSpawn(category, data);
        return this;
    }
}

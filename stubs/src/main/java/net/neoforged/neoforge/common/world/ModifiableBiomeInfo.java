// Stand-in for NeoForge's ModifiableBiomeInfo (Meme Mobs stand-in game): what a biome modifier may change.
package net.neoforged.neoforge.common.world;

import net.minecraft.world.level.biome.Biome;

public final class ModifiableBiomeInfo {
    private ModifiableBiomeInfo() {}

    public static final class BiomeInfo {
        private BiomeInfo() {}

        public static final class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            public Builder(Biome biome) { this.mobSpawnSettings = new MobSpawnSettingsBuilder(biome.getMobSettings()); }

            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
        }
    }
}

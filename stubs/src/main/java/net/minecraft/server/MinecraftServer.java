// Stand-in for Minecraft's MinecraftServer (Meme Mobs stand-in game): one flat overworld, the data packs of the mods'
// resources (and any extra folders given), a scoreboard and advancements. A server tick ticks the level, runs the
// natural-spawning pass, then posts ServerTickEvent.Post.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import standin.DataPacks;
import standin.NaturalSpawner;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ServerLevel overworld;

    public MinecraftServer(List<Path> extraDataPacks) {
        registerBiomes(registryAccess);
        DataPacks packs = new DataPacks(extraDataPacks);
        var songs = registryAccess.getOrCreate(Registries.JUKEBOX_SONG);
        packs.list("jukebox_song").forEach((id, json) -> songs.register(
                net.minecraft.resources.ResourceKey.create(Registries.JUKEBOX_SONG, id), DataPacks.song(json)));
        advancements.load(packs.list("advancement"));
        packs.applyBiomeModifiers(registryAccess);
        this.overworld = new ServerLevel(this);
    }

    /** The world's biomes: one for each key the game names. */
    public static void registerBiomes(RegistryAccess access) {
        var biomes = access.getOrCreate(Registries.BIOME);
        for (var key : Biomes.ALL) biomes.register(key, new Biome());
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ServerLevel overworld() { return overworld; }

    /**
     * Only the overworld exists here; the game's server also holds the Nether and the End.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    public ServerScoreboard getScoreboard() { return scoreboard; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public void tickServer() {
        overworld.tick();
        NaturalSpawner.spawnForChunks(overworld);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}

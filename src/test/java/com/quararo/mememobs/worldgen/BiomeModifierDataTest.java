/*
 * Checks the biome modifiers in two ways. First, the data run's files must match the committed
 * generated copies exactly and add crazy pigeons to exactly the eleven expected biome sets.
 * Second, hand-written data packs using the mod's three modifier types must decode, add their
 * spawns to the biome registry, and drive natural spawning. The second test also covers an
 * out-of-range weight, which falls back to its default, and a missing required field, which stops
 * the server from starting.
 */
package com.quararo.mememobs.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararo.mememobs.GameTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.DataRun;
import standin.Game;

/** J24 (the data run writes ModBiomeModifiers.bootstrap's modifiers) and J25 (data-pack modifiers of the mod's types). */
class BiomeModifierDataTest extends GameTestBase {
    /**
     * This path is relative, so it resolves both under the data run's output folder and under
     * src/generated/resources.
     */
    private static final String DIR = "data/meme_mobs/neoforge/biome_modifier/";

    @Test
    void dataRunWritesTheElevenModifiersAsCommitted(@TempDir Path out) throws Exception {
        DataRun.run(out);
        Map<String, String> found = new TreeMap<>();
        for (Path file : Files.list(out.resolve(DIR)).toList()) {
            String name = file.getFileName().toString(), text = Files.readString(file);
            // The fresh output must equal the committed copy character for character.
            assertEquals(text, Files.readString(Path.of("src/generated/resources", DIR, name)), "committed " + name);
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            JsonObject spawner = json.getAsJsonArray("spawners").get(0).getAsJsonObject();
            // Builds one string from the modifier type, spawner type and count range, so a single
            // assertion checks all of them for every file.
            assertEquals("neoforge:add_spawns meme_mobs:crazy_pigeon 2-4",
                    json.get("type").getAsString() + " " + spawner.get("type").getAsString() + " " + spawner.get("minCount") + "-" + spawner.get("maxCount"));
            // The key drops the _spawn.json suffix and the value drops the minecraft: prefix. For
            // example, pigeon_beach_spawn.json becomes pigeon_beach with the value
            // ["beach","snowy_beach"] 20.
            found.put(name.replace("_spawn.json", ""), json.get("biomes").toString().replace("minecraft:", "") + " " + spawner.get("weight"));
        }
        // Both sides are TreeMaps, so the comparison does not depend on the order in which the
        // directory was listed.
        assertEquals(new TreeMap<>(Map.ofEntries(Map.entry("pigeon_plains", "\"plains\" 20"), Map.entry("pigeon_sunflower_plains", "\"sunflower_plains\" 20"),
                Map.entry("pigeon_meadow", "\"meadow\" 20"), Map.entry("pigeon_river", "\"river\" 20"), Map.entry("pigeon_beach", "[\"beach\",\"snowy_beach\"] 20"),
                Map.entry("pigeon_birch_forest", "\"birch_forest\" 10"), Map.entry("pigeon_flower_forest", "\"flower_forest\" 10"),
                Map.entry("pigeon_savanna", "\"savanna\" 10"), Map.entry("pigeon_mangrove_swamp", "\"mangrove_swamp\" 10"),
                Map.entry("pigeon_village", "\"plains\" 30"), Map.entry("pigeon_pillager_outpost", "\"plains\" 30"))), found);
    }

    /**
     * Takes alternating name and JSON arguments and writes each pair as a biome modifier in the
     * test namespace, so the files get ids such as test:height.
     */
    private static Path pack(Path root, String... nameAndJson) throws Exception {
        Path dir = Files.createDirectories(root.resolve("data/test/neoforge/biome_modifier"));
        for (int i = 0; i < nameAndJson.length; i += 2) Files.writeString(dir.resolve(nameAndJson[i] + ".json"), nameAndJson[i + 1]);
        return root;
    }

    private static String creatures(MinecraftServer server, ResourceKey<Biome> biome) {
        // Returns the biome's CREATURE spawn list as text, such as type*(min-max):weight, so whole
        // lists can be compared as strings.
        return server.registryAccess().registryOrThrow(Registries.BIOME).get(biome).getMobSettings().getMobs(MobCategory.CREATURE).toString();
    }

    @Test
    void dataPackModifiersOfTheModsTypesDecodeAndAddTheirSpawns(@TempDir Path root) throws Exception {
        // The object is left open so each case can add its own weight and closing brace.
        String giant = "{\"type\":\"meme_mobs:giant_pigeon_spawn\",\"biomes\":\"minecraft:desert\"";
        MinecraftServer server = game.startServer(pack(root.resolve("ok"), "giant", giant + ",\"weight\":100}",
                "giant_default", "{\"type\":\"meme_mobs:giant_pigeon_spawn\",\"biomes\":[\"minecraft:meadow\"]}",
                "height", "{\"type\":\"meme_mobs:height_limited_spawn\",\"biomes\":\"minecraft:desert\",\"min_y\":60,\"max_y\":90,"
                        + "\"spawners\":[{\"type\":\"minecraft:fox\",\"weight\":3,\"minCount\":1,\"maxCount\":2}]}",
                "near", "{\"type\":\"meme_mobs:structure_proximity_spawn\",\"biomes\":[\"minecraft:savanna\"],\"structure\":\"minecraft:village_plains\","
                        + "\"max_distance\":64,\"spawners\":[{\"type\":\"minecraft:cat\",\"weight\":7,\"minCount\":1,\"maxCount\":1}]}"));
        // Desert gets the giant with weight 100 and a count of 1-1, plus the fox from the
        // height-limited modifier.
        assertEquals("[meme_mobs:giant_pigeon*(1-1):100, minecraft:fox*(1-2):3]", creatures(server, Biomes.DESERT));
        // Meadow keeps the generated crazy pigeon entry at 20, and giant_default, which gives no
        // weight, adds a giant with weight 1.
        assertEquals("[meme_mobs:crazy_pigeon*(2-4):20, meme_mobs:giant_pigeon*(1-1):1]", creatures(server, Biomes.MEADOW));
        // Savanna keeps the crazy pigeon at 10 and gains the cat from the structure-proximity
        // modifier.
        assertEquals("[meme_mobs:crazy_pigeon*(2-4):10, minecraft:cat*(1-1):7]", creatures(server, Biomes.SAVANNA));

        // Natural spawning reads the biome where it spawns: desert all round the player's plains area gets the pack's mobs.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) if (x != 0 || z != 0) server.overworld().setBiome(new BlockPos(x * 16, 65, z * 16), Biomes.DESERT);
        Game.joinPlayer(server, "Steve");
        // 800 server ticks give natural spawning time to fill the desert around the player.
        for (int i = 0; i < 800; i++) server.tickServer();
        // Lists each spawned entity type once, leaving out the player.
        List<String> spawned = server.overworld().getAllEntities().stream().map(e -> e.getType().toString()).filter(t -> !t.contains("player")).distinct().toList();
        assertTrue(!spawned.isEmpty() && spawned.stream().allMatch(t -> t.contains("giant_pigeon") || t.contains("fox")), spawned.toString());

        // A weight out of range falls back to orElse's default; a field without a default must be there.
        assertEquals("[meme_mobs:giant_pigeon*(1-1):1]", creatures(game.startServer(pack(root.resolve("weight250"), "giant", giant + ",\"weight\":250}")), Biomes.DESERT));
        // This height-limited modifier has no max_y.
        Path bad = pack(root.resolve("bad"), "height", "{\"type\":\"meme_mobs:height_limited_spawn\",\"biomes\":\"minecraft:desert\",\"min_y\":60,"
                + "\"spawners\":[{\"type\":\"minecraft:fox\",\"weight\":3,\"minCount\":1,\"maxCount\":2}]}");
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> game.startServer(bad));
        // The error must name both the file's id and the missing field.
        assertTrue(e.getMessage().contains("test:height") && e.getMessage().contains("max_y"), e.getMessage());
    }
}

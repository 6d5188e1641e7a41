// Part of the Meme Mobs stand-in game (not Minecraft code): finds the data pack files of the mods' resources on the
// classpath and of any extra folders, and applies their biome modifiers.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DecoderException;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class DataPacks {
    private static final ThreadLocal<RegistryAccess> CURRENT = new ThreadLocal<>();
    private final List<Path> roots = new ArrayList<>();

    public DataPacks(List<Path> extraFolders) {
        try {
            Enumeration<URL> urls = DataPacks.class.getClassLoader().getResources("data");
            for (URL url : Collections.list(urls)) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    roots.add(fs.getPath("data"));
                } else {
                    roots.add(Path.of(uri));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list data packs", e);
        }
        for (Path extra : extraFolders) roots.add(extra.resolve("data"));
    }

    /** The registries data being decoded refers to (biomes by id). */
    public static RegistryAccess currentRegistries() {
        RegistryAccess access = CURRENT.get();
        if (access == null) throw new IllegalStateException("No registries are being loaded");
        return access;
    }

    public static <T> T withRegistries(RegistryAccess access, java.util.function.Supplier<T> work) {
        RegistryAccess before = CURRENT.get();
        CURRENT.set(access);
        try {
            return work.get();
        } finally {
            CURRENT.set(before);
        }
    }

    /** Every data/&lt;ns&gt;/&lt;folder&gt;/**.json, by id ns:relative path. */
    public Map<ResourceLocation, JsonElement> list(String folder) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>();
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path nsDir : namespaces.toList()) {
                    Path dir = nsDir.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                            String rel = dir.relativize(file).toString().replace('\\', '/');
                            String namespace = nsDir.getFileName().toString().replace("/", "");
                            found.put(ResourceLocation.fromNamespaceAndPath(namespace, rel.substring(0, rel.length() - ".json".length())),
                                    JsonParser.parseString(Files.readString(file)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    public static JukeboxSong song(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        // The description is not read and a missing comparator_output gives 0, while the vanilla
        // JukeboxSong codec requires both fields and limits comparator_output to 0 to 15.
        return new JukeboxSong(ResourceLocation.parse(o.get("sound_event").getAsString()),
                o.get("length_in_seconds").getAsFloat(), o.has("comparator_output") ? o.get("comparator_output").getAsInt() : 0);
    }

    /** A biome modifier as data pack JSON: its "type" names its codec in BIOME_MODIFIER_SERIALIZERS. */
    public static final Codec<BiomeModifier> BIOME_MODIFIER = ResourceLocation.CODEC.dispatch(modifier -> {
        ResourceLocation type = BuiltInRegistries.BIOME_MODIFIER_SERIALIZERS.getKey(modifier.codec());
        if (type == null) throw new IllegalStateException("Unregistered biome modifier codec of " + modifier);
        return type;
    }, BuiltInRegistries.BIOME_MODIFIER_SERIALIZERS::get);

    /**
     * Decodes every data/*&#47;neoforge/biome_modifier/*.json of the packs by its type (a bad file fails the load, naming
     * the file), registers it, and runs each modifier on each biome, phase by phase.
     */
    public void applyBiomeModifiers(RegistryAccess access) {
        MappedRegistry<BiomeModifier> modifiers = access.getOrCreate(NeoForgeRegistries.Keys.BIOME_MODIFIERS);
        withRegistries(access, () -> {
            list("neoforge/biome_modifier").forEach((id, json) -> {
                try {
                    modifiers.register(ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, id), BIOME_MODIFIER.decode(json));
                } catch (DecoderException e) {
                    throw new IllegalStateException("Bad biome modifier " + id + ": " + e.getMessage(), e);
                }
            });
            return null;
        });
        for (Holder.Reference<Biome> biome : access.registryOrThrow(Registries.BIOME).holders().toList()) {
            ModifiableBiomeInfo.BiomeInfo.Builder builder = new ModifiableBiomeInfo.BiomeInfo.Builder(biome.value());
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
                for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
            }
        }
    }
}

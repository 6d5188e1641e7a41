// Stand-in for NeoForge's DatapackBuiltinEntriesProvider (Meme Mobs stand-in game): writes the entries that a
// registry set's bootstrap functions define, as data pack JSON encoded with their codecs.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import standin.DataPacks;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run() {
        return registries.thenAccept(lookup -> builder.entries().forEach((registry, bootstrap) -> {
            Map<ResourceKey<?>, Object> entries = new LinkedHashMap<>();
            runBootstrap(bootstrap, lookup, entries);
            ResourceLocation reg = registry.location();
            String folder = reg.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE) ? reg.getPath() : reg.getNamespace() + "/" + reg.getPath();
            entries.forEach((key, value) -> {
                if (!modIds.contains(key.location().getNamespace())) return;
                write(output.getOutputFolder().resolve("data/" + key.location().getNamespace() + "/" + folder + "/" + key.location().getPath() + ".json"),
                        encode(registry, value));
            });
        }));
    }

    @SuppressWarnings("unchecked")
    private static <T> void runBootstrap(RegistrySetBuilder.RegistryBootstrap<T> bootstrap, HolderLookup.Provider lookup, Map<ResourceKey<?>, Object> entries) {
        bootstrap.run(new BootstrapContext<T>() {
            @Override
            public void register(ResourceKey<T> key, T value) {
                if (entries.put(key, value) != null) throw new IllegalStateException("Duplicate entry " + key.location());
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry) {
                // Lookups go only to the given provider, so an entry cannot refer to another entry
                // registered in the same bootstrap; the game's builder resolves those too.
                return lookup.<S>lookupOrThrow(registry).asLookup();
            }
        });
    }

    private static JsonElement encode(ResourceKey<? extends Registry<?>> registry, Object value) {
        // Only biome modifiers can be written here, and any other registry throws; the game's
        // provider encodes entries of every data-pack registry with that registry's codec.
        if (registry == NeoForgeRegistries.Keys.BIOME_MODIFIERS) return DataPacks.BIOME_MODIFIER.encode((BiomeModifier) value);
        throw new IllegalStateException("No codec for entries of " + registry.location());
    }

    private static void write(Path file, JsonElement json) {
        try {
            Files.createDirectories(file.getParent());
            // Files are written directly, with keys in encoding order; the game's providers sort
            // keys and write through a hash-checked cache.
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getName() { return "Registries"; }
}

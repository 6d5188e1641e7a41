// Stand-in for Minecraft's RegistryAccess (Meme Mobs stand-in game): the built-in registries plus the
// server's data-driven ones (jukebox songs, biomes, structures, biome modifiers).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> dataRegistries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> MappedRegistry<T> getOrCreate(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) dataRegistries.computeIfAbsent(key, k -> new MappedRegistry<>(key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = dataRegistries.get(key);
        if (registry == null) registry = BuiltInRegistries.byKey(key);
        return Optional.ofNullable((Registry<T>) registry);
    }

    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return lookupOrThrow(key);
    }
}

// Stand-in for Minecraft's Registry (Meme Mobs stand-in game): ids to values and back, with holders.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Holder.Reference<T> wrapAsHolder(T value);

    Stream<Holder.Reference<T>> holders();

    default T get(ResourceKey<T> key) {
        return get(key.location());
    }

    default Stream<T> stream() {
        return holders().map(Holder::value);
    }

    default HolderGetter<T> asLookup() {
        return this::getHolder;
    }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing " + key.location() + " in " + key().location()));
    }

    /**
     * This stub casts to MappedRegistry where Minecraft casts to WritableRegistry, so any other
     * Registry implementation fails here with ClassCastException.
     */
    static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
        return value;
    }
}

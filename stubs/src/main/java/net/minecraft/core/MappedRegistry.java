// Stand-in for Minecraft's MappedRegistry (Meme Mobs stand-in game): a registry kept in insertion order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        if (frozen) throw new IllegalStateException("Registry " + key.location() + " is frozen: " + id.location());
        // Only ids are checked for duplicates here. Minecraft's MappedRegistry also rejects a
        // value registered twice, while this stub silently points byValue at the later holder.
        if (byId.containsKey(id.location())) throw new IllegalStateException("Duplicate id " + id.location() + " in " + key.location());
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        byId.put(id.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    public void freeze() { frozen = true; }

    public boolean isFrozen() { return frozen; }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public T get(ResourceLocation id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null ? null : h.value();
    }

    @Override public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    @Override public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override public Set<ResourceLocation> keySet() { return byId.keySet(); }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) { return Optional.ofNullable(byId.get(id.location())); }

    @Override public Holder.Reference<T> wrapAsHolder(T value) {
        Holder.Reference<T> h = byValue.get(value);
        // An unregistered value throws in this stub, whereas Minecraft's MappedRegistry returns a
        // direct holder wrapping it.
        if (h == null) throw new IllegalStateException("Not registered in " + key.location() + ": " + value);
        return h;
    }

    @Override public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }

    @Override public Iterator<T> iterator() { return stream().iterator(); }
}

// Stand-in for NeoForge's DeferredHolder (Meme Mobs stand-in game): a registry entry that resolves once the
// registry step has registered it, as in the game.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    public DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present yet: " + key.location());
        return value;
    }

    @Override public R value() { return get(); }

    public ResourceKey<R> getKey() { return key; }

    public net.minecraft.resources.ResourceLocation getId() { return key.location(); }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
}

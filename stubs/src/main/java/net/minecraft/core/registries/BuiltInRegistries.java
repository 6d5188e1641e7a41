// Stand-in for Minecraft's BuiltInRegistries (Meme Mobs stand-in game): the static registries that mods fill
// during the registry step.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> ALL = new LinkedHashMap<>();

    public static final MappedRegistry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final MappedRegistry<Block> BLOCK = create(Registries.BLOCK);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final MappedRegistry<Item> ITEM = create(Registries.ITEM);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);
    /**
     * NeoForge keeps this registry in NeoForgeRegistries, not BuiltInRegistries; here it sits
     * among the built-ins, so all() and byKey include it.
     */
    public static final MappedRegistry<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);

    private BuiltInRegistries() {}

    private static <T> MappedRegistry<T> create(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }

    /** The built-in registries in the order the game's registry step fills them. */
    public static Iterable<MappedRegistry<?>> all() {
        return ALL.values();
    }

    public static Registry<?> byKey(ResourceKey<?> key) {
        return ALL.get(key);
    }
}

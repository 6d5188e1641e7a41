// Stand-in for Minecraft's Biome (Meme Mobs stand-in game): a biome is its spawn settings here. LIST_CODEC reads
// biome ids, a list of them, or a "#tag", against the biome registry of the data being loaded.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DecoderException;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import standin.DataPacks;

/**
 * A biome here holds only its spawn settings; the game's Biome also carries climate, special
 * effects and generation settings.
 */
public class Biome {
    public static final Codec<HolderSet<Biome>> LIST_CODEC = Codec.of(Biome::decodeList, Biome::encodeList);

    private final MobSpawnSettings mobSettings = new MobSpawnSettings();

    public MobSpawnSettings getMobSettings() { return mobSettings; }

    private static HolderSet<Biome> decodeList(JsonElement json) {
        Registry<Biome> registry = DataPacks.currentRegistries().registryOrThrow(Registries.BIOME);
        if (json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
            TagKey<Biome> tag = TagKey.create(Registries.BIOME, ResourceLocation.parse(json.getAsString().substring(1)));
            List<Holder<Biome>> members = new ArrayList<>();
            registry.holders().filter(h -> tag.contains(h.value())).forEach(members::add);
            return new HolderSet.Named<>(tag, members);
        }
        List<Holder<Biome>> holders = new ArrayList<>();
        List<JsonElement> ids = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(ids::add);
        else ids.add(json);
        for (JsonElement id : ids) {
            ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.parse(id.getAsString()));
            holders.add(registry.getHolder(key).orElseThrow(() -> new DecoderException("Unknown biome " + key.location())));
        }
        return HolderSet.direct(holders);
    }

    private static JsonElement encodeList(HolderSet<Biome> set) {
        if (set instanceof HolderSet.Named<Biome> named) return new JsonPrimitive("#" + named.key().location());
        List<Holder<Biome>> holders = set.stream().toList();
        if (holders.size() == 1) return new JsonPrimitive(id(holders.get(0)));
        JsonArray array = new JsonArray();
        holders.forEach(h -> array.add(id(h)));
        return array;
    }

    private static String id(Holder<Biome> holder) {
        return holder.unwrapKey().orElseThrow(() -> new IllegalStateException("Biome holder has no key")).location().toString();
    }
}

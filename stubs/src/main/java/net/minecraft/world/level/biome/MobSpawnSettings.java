// Stand-in for Minecraft's MobSpawnSettings (Meme Mobs stand-in game): a biome's spawn lists by mob category.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DecoderException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    /**
     * A plain copied list comes back here, unlike the game, which returns a WeightedRandomList.
     */
    public List<SpawnerData> getMobs(MobCategory category) {
        return List.copyOf(spawners.getOrDefault(category, List.of()));
    }

    /**
     * Spawns are added straight onto the settings here; in the game MobSpawnSettings is immutable
     * and spawns go through its Builder.
     */
    public void addSpawn(MobCategory category, SpawnerData data) {
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
    }

    public static class SpawnerData {
        public static final Codec<SpawnerData> CODEC = Codec.of(json -> {
            JsonObject o = json.getAsJsonObject();
            for (String field : new String[]{"type", "weight", "minCount", "maxCount"}) {
                if (!o.has(field)) throw DecoderException.missingField(field);
            }
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(o.get("type").getAsString()));
            if (type == null) throw new DecoderException("Unknown entity type " + o.get("type").getAsString());
            return new SpawnerData(type, Codec.INT.decode(o.get("weight")), Codec.INT.decode(o.get("minCount")), Codec.INT.decode(o.get("maxCount")));
        }, data -> {
            JsonObject o = new JsonObject();
            o.addProperty("type", BuiltInRegistries.ENTITY_TYPE.getKey(data.type).toString());
            o.addProperty("weight", data.weight);
            o.addProperty("minCount", data.minCount);
            o.addProperty("maxCount", data.maxCount);
            return o;
        });

        public final EntityType<?> type;
        public final int minCount;
        public final int maxCount;
        private final int weight;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        /**
         * Weight is a bare int here, where the game wraps it in a Weight.
         */
        public int getWeight() { return weight; }

        @Override
        public String toString() { return type + "*(" + minCount + "-" + maxCount + "):" + weight; }
    }
}

// Stand-in for Minecraft's ServerAdvancementManager (Meme Mobs stand-in game): the advancements the data packs hold.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    /** Loads advancement files, each an id and its JSON with a "criteria" object. */
    public void load(Map<ResourceLocation, JsonElement> files) {
        // Only criterion names are kept, unlike the game's advancements.
        files.forEach((id, json) -> advancements.put(id,
                new AdvancementHolder(id, new Advancement(Set.copyOf(json.getAsJsonObject().getAsJsonObject("criteria").keySet())))));
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}

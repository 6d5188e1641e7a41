// Stand-in for Minecraft's AdvancementHolder (Meme Mobs stand-in game): an advancement with its id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
}

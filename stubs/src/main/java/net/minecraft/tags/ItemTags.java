// Stand-in for Minecraft's ItemTags (Meme Mobs stand-in game): the item tags the mod names; members are bound
// by the stand-in's Items bootstrap.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> CREEPER_IGNITERS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("creeper_igniters"));

    private ItemTags() {}
}

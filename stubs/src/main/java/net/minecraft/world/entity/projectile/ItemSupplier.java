// Stand-in for Minecraft's ItemSupplier (Meme Mobs stand-in game): an entity that shows an item.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack getItem();
}

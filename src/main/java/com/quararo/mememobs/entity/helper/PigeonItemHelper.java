package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Helper class for handling special item detection for Pigeons
 * Uses both specific item checks and tag-based detection for compatibility
 */
public class PigeonItemHelper {
    
    // Tag for corn/seeds - this covers kernels from various mods
    private static final TagKey<Item> CORN_SEEDS_TAG = TagKey.create(Registries.ITEM, 
        ResourceLocation.fromNamespaceAndPath("forge", "seeds/corn"));
    
    /**
     * Check if an item is corn-related
     * First checks for our specific corn item, then checks tags for compatibility
     */
    public static boolean isCornItem(ItemStack stack) {
        // Empty stacks are rejected before any item lookup.
        if (stack.isEmpty()) return false;
        
        // Check our own corn kernels first
        if (stack.is(ModItems.CORN_KERNELS.get())) {
            return true;
        }
        
        // Check for corn items by name (useful for other mods)
        String itemName = stack.getItem().toString().toLowerCase();
        // A substring match on the item's string form, so any item whose name has "corn" plus
        // "kernel" or "seed" counts.
        if (itemName.contains("corn") && (itemName.contains("kernel") || itemName.contains("seed"))) {
            return true;
        }
        
        // Check the corn seeds tag for tag-based compatibility
        return stack.is(CORN_SEEDS_TAG);
    }
    
    /**
     * Check if a player is holding any corn items
     */
    public static boolean hasCornInHand(Player player) {
        // FollowCornGoal repeats this same test inline, so changes to isCornItem affect both.
        return isCornItem(player.getMainHandItem()) || 
               isCornItem(player.getOffhandItem());
    }
}

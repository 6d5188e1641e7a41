/*
 * Runs a countdown stored in the pigeon's synced entity data and, once it reaches zero, randomly
 * drops an egg item at the pigeon's position. CHICKEN-colored pigeons drop a vanilla egg, and
 * every other color drops the mod's pigeon egg. The countdown is restarted after each egg.
 */
package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;
import com.quararo.mememobs.util.Constants;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Helper class for managing Pigeon egg laying behavior
 */
public class PigeonEggLayingHelper {
    
    /**
     * Handle egg laying logic for a pigeon
     */
    public static void handleEggLaying(PigeonEntity pigeon) {
        int eggLayTime = pigeon.getEntityData().get(PigeonEntity.DATA_EGG_LAY_TIME);
        // Each call lowers the countdown by one, so its value is the number of calls left before
        // egg rolls begin.
        if (eggLayTime > 0) {
            pigeon.getEntityData().set(PigeonEntity.DATA_EGG_LAY_TIME, eggLayTime - 1);
        } else if (pigeon.getRandom().nextInt(Constants.EGG_LAY_TIME_MIN) == 0) { // 冷却结束后每tick有1/1200概率产蛋
            layEgg(pigeon);
            // New cooldown lies between EGG_LAY_TIME_MIN and 2*EGG_LAY_TIME_MIN-1; with a minimum
            // of 1200 that gives 1200 to 2399.
            int newTime = pigeon.getRandom().nextInt(Constants.EGG_LAY_TIME_MIN) + Constants.EGG_LAY_TIME_MIN;
            pigeon.getEntityData().set(PigeonEntity.DATA_EGG_LAY_TIME, newTime);
        }
    }
    
    /**
     * 让鸽子产蛋
     */
    private static void layEgg(PigeonEntity pigeon) {
        Item eggItem = getEggItem(pigeon.getColor());
        ItemStack eggStack = new ItemStack(eggItem, 1);
        pigeon.spawnAtLocation(eggStack);
    }
    
    private static Item getEggItem(PigeonColor color) {
        // CHICK pigeons take the else branch and lay pigeon eggs, not vanilla ones.
        if (color == PigeonColor.CHICKEN) {
            return Items.EGG; // chicken 鸽子产鸡蛋
        } else {
            return ModItems.PIGEON_EGG.get(); // 其他鸽子产鸽子蛋
        }
    }
}

package com.quararo.mememobs.item.equipment;

import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * 鸽子背包物品类
 * 背包槽位的鸽子装备，带有物品存储容量
 */
public class PigeonBackpackItem extends PigeonEquipmentItem {
    // 背包的容量大小
    private final int inventorySize;

    /**
     * 构造函数
     *
     * @param properties 物品属性
     * @param size 背包容量
     */
    public PigeonBackpackItem(Properties properties, int size) {
        // Every backpack uses the BACKPACK slot and UNCOMMON rarity whatever its size, so its slot
        // line is always green.
        super(properties, PigeonEquipmentSlot.BACKPACK, EquipmentRarity.UNCOMMON);
        this.inventorySize = size;
    }


    /**
     * 获取背包容量
     *
     * @return 背包的物品存储空间大小
     */
    public int getInventorySize() {
        return inventorySize;
    }

    /**
     * 添加背包特定的提示信息
     *
     * @param stack 物品堆
     * @param context 提示上下文
     * @param tooltip 提示列表
     * @param flag 提示标志
     */
    @Override
    protected void appendEquipmentTooltip(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The capacity is the translation argument, so the language entry needs one placeholder
        // for the number.
        tooltip.add(Component.translatable("item.meme_mobs.pigeon_backpack.capacity", inventorySize).withStyle(ChatFormatting.GREEN));
        tooltip.add(Component.translatable("item.meme_mobs.pigeon_backpack.description").withStyle(ChatFormatting.GRAY));
    }
}

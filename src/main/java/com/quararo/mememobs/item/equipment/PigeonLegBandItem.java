/*
 * Makes a leg-band item, always COMMON, that carries a DyeColor. It changes the slot text the base
 * tooltip shows to a translated phrase naming that colour, and adds a grey description line.
 */
package com.quararo.mememobs.item.equipment;

import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * 鸽子脚环物品类
 * 脚环槽位的鸽子装备，带有颜色
 */
public class PigeonLegBandItem extends PigeonEquipmentItem {
    // 脚环的颜色
    private final DyeColor bandColor;

    /**
     * 构造函数
     *
     * @param properties 物品属性
     * @param color 脚环颜色
     */
    public PigeonLegBandItem(Properties properties, DyeColor color) {
        // Fixed COMMON rarity gives every band's slot line the white style, whatever its colour.
        super(properties, PigeonEquipmentSlot.LEG_BAND, EquipmentRarity.COMMON);
        this.bandColor = color;
    }

    /**
     * 获取脚环颜色
     *
     * @return 脚环颜色
     */
    public DyeColor getBandColor() {
        return bandColor;
    }

    /**
     * 获取槽位名称
     * 包含颜色信息的翻译文本
     *
     * @return 带颜色信息的脚环名称
     */
    @Override
    protected String getSlotName() {
        // The colour name is translated to a plain String right away, e.g. RED looks up
        // color.minecraft.red, and the outer phrase is flattened too, because the base class
        // passes getSlotName as a String argument.
        return Component.translatable("item.meme_mobs.pigeon_leg_band.color",
                        Component.translatable("color.minecraft." + bandColor.getName()).getString())
                .getString();
    }

    /**
     * 添加脚环特定的提示信息
     *
     * @param stack 物品堆
     * @param context 提示上下文
     * @param tooltip 提示列表
     * @param flag 提示标志
     */
    @Override
    protected void appendEquipmentTooltip(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.meme_mobs.pigeon_leg_band.description")
                .withStyle(ChatFormatting.GRAY));
    }
}

/*
 * Makes the helmet-slot item whose rarity and defence both come from a HelmetMaterial. The
 * constructor copies the material's rarity to the base class and its defence into a field, and the
 * tooltip then adds a green defence line and a material description line in the material's rarity
 * colour. Every helmet value is fixed by the enum constant chosen at registration.
 */
package com.quararo.mememobs.item.equipment;

import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * 鸽子头盔物品类
 * 头盔槽位的鸽子装备，防御等级由材质决定
 */
public class PigeonHelmetItem extends PigeonEquipmentItem {
    // 头盔的防御等级
    private final int defenseLevel;
    // 头盔的材质类型
    private final HelmetMaterial material;

    /**
     * 构造函数
     *
     * @param properties 物品属性
     * @param material 头盔材质
     */
    public PigeonHelmetItem(Properties properties, HelmetMaterial material) {
        // Passing the material's rarity up means the base slot line takes the same colour as the
        // material line below it.
        super(properties, PigeonEquipmentSlot.HELMET, material.getRarity());
        this.material = material;
        // Defence is read once here, so getDefenseLevel always equals material.getDefense().
        this.defenseLevel = material.getDefense();
    }

    /**
     * 获取头盔防御等级
     *
     * @return 防御等级数值
     */
    public int getDefenseLevel() {
        return defenseLevel;
    }

    /**
     * 获取头盔材质
     *
     * @return 材质类型
     */
    public HelmetMaterial getMaterial() {
        return material;
    }

    /**
     * 添加头盔特定的提示信息
     *
     * @param stack 物品堆
     * @param context 提示上下文
     * @param tooltip 提示列表
     * @param flag 提示标志
     */
    @Override
    protected void appendEquipmentTooltip(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The defence number is the translation argument, e.g. an IRON helmet fills in 2.
        tooltip.add(Component.translatable("item.meme_mobs.pigeon_helmet.defense", defenseLevel)
                .withStyle(ChatFormatting.GREEN));
        // Follows the base class slot line, since appendHoverText adds that line before calling
        // this method.
        tooltip.add(Component.translatable(material.getDescriptionKey())
                .withStyle(material.getRarity().getFormatting()));
    }

    /**
     * 头盔材质枚举
     * 定义不同头盔材质的防御属性和稀有度
     */
    public enum HelmetMaterial {
        /**
         * Defence does not rise with rarity: GOLD is RARE yet gives 1, the same as COMMON LEATHER.
         */
        LEATHER("leather", EquipmentRarity.COMMON, 1),
        IRON("iron", EquipmentRarity.UNCOMMON, 2),
        GOLD("gold", EquipmentRarity.RARE, 1),
        DIAMOND("diamond", EquipmentRarity.EPIC, 3),
        NETHERITE("netherite", EquipmentRarity.LEGENDARY, 4);

        private final String name;
        private final EquipmentRarity rarity;
        private final int defense;

        /**
         * 材质构造函数
         *
         * @param name 材质名称
         * @param rarity 稀有度
         * @param defense 防御值
         */
        HelmetMaterial(String name, EquipmentRarity rarity, int defense) {
            this.name = name;
            this.rarity = rarity;
            this.defense = defense;
        }

        /**
         * 获取材质名称
         *
         * @return 材质名称
         */
        public String getName() { return name; }

        /**
         * 获取稀有度
         *
         * @return 头盔稀有度
         */
        public EquipmentRarity getRarity() { return rarity; }

        /**
         * 获取防御值
         *
         * @return 防御等级
         */
        public int getDefense() { return defense; }

        /**
         * 获取描述键
         * 用于获取对应的本地化描述文本
         *
         * @return 描述键
         */
        public String getDescriptionKey() {
            // Builds the key from the lower-case name, e.g. DIAMOND gives
            // item.meme_mobs.pigeon_helmet.material.diamond.
            return "item.meme_mobs.pigeon_helmet.material." + name;
        }
    }
}

package com.quararo.mememobs.item.equipment;

import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * 鸽子护目镜物品类
 * 护目镜槽位的鸽子装备，分为不同类型
 */
public class PigeonGogglesItem extends PigeonEquipmentItem {
    // 护目镜类型
    private final GoggleType goggleType;

    /**
     * 构造函数
     *
     * @param properties 物品属性
     * @param type 护目镜类型
     */
    public PigeonGogglesItem(Properties properties, GoggleType type) {
        // Rarity comes from the goggle type, so the slot line and the type line share one colour.
        super(properties, PigeonEquipmentSlot.GOGGLES, type.getRarity());
        this.goggleType = type;
    }

    /**
     * 获取护目镜类型
     *
     * @return 护目镜类型
     */
    public GoggleType getGoggleType() {
        return goggleType;
    }

    /**
     * 添加护目镜特定的提示信息
     *
     * @param stack 物品堆
     * @param context 提示上下文
     * @param tooltip 提示列表
     * @param flag 提示标志
     */
    @Override
    protected void appendEquipmentTooltip(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The key is built from the type name, e.g. NIGHT_VISION gives
        // "item.meme_mobs.pigeon_goggles.effect.night_vision", so each type needs a matching
        // language entry.
        tooltip.add(Component.translatable(goggleType.getDescriptionKey())
                .withStyle(goggleType.getRarity().getFormatting()));
        tooltip.add(Component.translatable("item.meme_mobs.pigeon_goggles.description").withStyle(ChatFormatting.GRAY));
    }

    /**
     * 护目镜类型枚举
     * 定义不同类型护目镜的名称和稀有度
     */
    public enum GoggleType {
        NORMAL("normal", EquipmentRarity.COMMON),         // 普通护目镜
        NIGHT_VISION("night_vision", EquipmentRarity.RARE), // 夜视护目镜
        /**
         * Rarity is set per type, not by order: PROTECTION is UNCOMMON although listed after the
         * RARE night vision goggles.
         */
        PROTECTION("protection", EquipmentRarity.UNCOMMON); // 防护护目镜

        private final String name;
        private final EquipmentRarity rarity;

        /**
         * 护目镜类型构造函数
         *
         * @param name 类型名称
         * @param rarity 稀有度
         */
        GoggleType(String name, EquipmentRarity rarity) {
            this.name = name;
            this.rarity = rarity;
        }

        /**
         * 获取类型名称
         *
         * @return 类型名称
         */
        public String getName() { return name; }

        /**
         * 获取稀有度
         *
         * @return 护目镜稀有度
         */
        public EquipmentRarity getRarity() { return rarity; }

        /**
         * 获取描述键
         * 用于获取对应的本地化描述文本
         *
         * @return 描述键
         */
        public String getDescriptionKey() {
            return "item.meme_mobs.pigeon_goggles.effect." + name;
        }
    }
}

package com.quararo.mememobs.item.equipment;

import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * 鸽子装备基础物品类
 * 所有鸽子装备物品的基类，提供通用的装备功能
 */
public abstract class PigeonEquipmentItem extends Item {
    // 装备槽位类型
    protected final PigeonEquipmentSlot equipmentSlot;
    // 装备稀有度
    protected final EquipmentRarity rarity;

    /**
     * 构造函数
     *
     * @param properties 物品属性
     * @param slot 装备槽位
     * @param rarity 装备稀有度
     */
    public PigeonEquipmentItem(Properties properties, PigeonEquipmentSlot slot, EquipmentRarity rarity) {
        // Slot and rarity are final and set only here; each subclass fixes them through its own
        // constructor.
        super(properties);
        this.equipmentSlot = slot;
        this.rarity = rarity;
    }

    /**
     * 获取装备槽位
     *
     * @return 装备槽位类型
     */
    public PigeonEquipmentSlot getEquipmentSlot() {
        return equipmentSlot;
    }

    /**
     * 获取装备稀有度
     *
     * @return 装备稀有度
     */
    public EquipmentRarity getRarity() {
        return rarity;
    }

    /**
     * 添加装备提示信息
     * 在物品提示框中显示装备信息
     *
     * @param stack 物品堆
     * @param context 提示上下文
     * @param tooltip 提示列表
     * @param flag 提示标志
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The slot line takes the rarity's colour, and subclass lines are appended after it, so
        // the slot line always comes first.
        tooltip.add(Component.translatable("item.meme_mobs.pigeon_equipment.slot", getSlotName())
                .withStyle(getRarity().getFormatting()));
        appendEquipmentTooltip(stack, context, tooltip, flag);
    }

    /**
     * 获取槽位名称
     * 将槽位枚举转换为可读的字符串
     *
     * @return 槽位名称
     */
    protected String getSlotName() {
        // The switch has no default, so a new PigeonEquipmentSlot constant will not compile until
        // a case is added here; the result is passed as a plain string argument to the slot
        // translation.
        return switch (equipmentSlot) {
            case BACKPACK -> "backpack";
            case HELMET -> "helmet";
            case GOGGLES -> "goggles";
            case LEG_BAND -> "leg_band";
        };
    }

    /**
     * 添加装备特定的提示信息
     * 子类可以重写此方法添加额外的提示信息
     *
     * @param stack 物品堆
     * @param context 提示上下文
     * @param tooltip 提示列表
     * @param flag 提示标志
     */
    protected void appendEquipmentTooltip(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // 子类可以重写此方法
    }

    /**
     * 装备稀有度枚举
     * 定义了装备的稀有程度和对应的颜色格式
     */
    public enum EquipmentRarity {
        /**
         * Each rarity carries an RGB value and a chat formatting set independently; changing one
         * does not update the other, so keep them matching, e.g. 0x55FF55 with GREEN.
         */
        COMMON("common", 0xFFFFFF, ChatFormatting.WHITE),                    // 普通 - 白色
        UNCOMMON("uncommon", 0x55FF55, ChatFormatting.GREEN),               // 罕见 - 绿色
        RARE("rare", 0x5555FF, ChatFormatting.BLUE),                       // 稀有 - 蓝色
        EPIC("epic", 0xFF55FF, ChatFormatting.LIGHT_PURPLE),               // 史诗 - 紫色
        LEGENDARY("legendary", 0xFFAA00, ChatFormatting.GOLD);             // 传说 - 金色

        private final String name;
        private final int color;
        private final ChatFormatting formatting;

        /**
         * 稀有度枚举构造函数
         *
         * @param name 稀有度名称
         * @param color 颜色值
         * @param formatting 文本格式
         */
        EquipmentRarity(String name, int color, ChatFormatting formatting) {
            this.name = name;
            this.color = color;
            this.formatting = formatting;
        }

        /**
         * 获取稀有度名称
         *
         * @return 稀有度名称
         */
        public String getName() { return name; }

        /**
         * 获取颜色值
         *
         * @return RGB颜色值
         */
        public int getColorValue() { return color; }

        /**
         * 获取文本格式
         *
         * @return 文本格式
         */
        public ChatFormatting getFormatting() { return formatting; }
    }
}

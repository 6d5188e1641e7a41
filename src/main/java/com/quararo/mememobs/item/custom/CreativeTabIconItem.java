package com.quararo.mememobs.item.custom;

import net.minecraft.world.item.Item;

/**
 * CreativeTabIconItem
 *
 * 作用说明：
 * - 这是一个“纯占位物品”类，不定义任何玩法，用作创造物品栏标签的图标。
 */
public class CreativeTabIconItem extends Item {
    /**
     * 构造函数：
     * @param properties 物品属性。
     */
    public CreativeTabIconItem(Properties properties) {
        // Adds nothing to Item; the properties passed in decide everything about this stack.
        super(properties);
    }
}

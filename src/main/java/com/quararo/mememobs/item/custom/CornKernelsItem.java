package com.quararo.mememobs.item.custom;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * CornKernelsItem
 *
 * 作用说明：
 * - 自定义的 玉米籽物品（种子）。
 * - 这里继承自 BlockItem，意味着它会引用一个已注册的方块进行放置。
 *
 * 为什么这个类只有构造方法？
 * - 作为方块物品，大多数行为由原版 BlockItem 处理。
 */
public class CornKernelsItem extends BlockItem {
    /**
     * 构造函数：
     * @param block  关联的方块。
     * @param props  基础的物品属性。
     */
    public CornKernelsItem(Block block, Item.Properties props) {
        // Placement and stack handling come from BlockItem; the block given here is the one that
        // gets placed.
        super(block, props);
    }
}

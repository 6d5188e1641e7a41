/*
 * Declares the mod's blocks in a deferred register under the meme_mobs namespace: a corn crop
 * whose seed item is corn kernels, and a wild corn block. It also adds wild corn's block item into
 * the item register, so that item exists only once this class has been loaded.
 */
package com.quararo.mememobs.block;

import com.quararo.mememobs.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * The namespace is written out literally and has to match MemeMobs.MOD_ID for the ids to land
     * in the mod's namespace.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "meme_mobs");

    // Corn crop, planted from corn kernels
    public static final Supplier<Block> CORN_CROP = BLOCKS.register("corn_crop",
            () -> new CropBlock(BlockBehaviour.Properties.of().noCollission().randomTicks().instabreak()) {
                @Override
                protected ItemLike getBaseSeedId() {
                    // Looked up through the supplier at call time, so the crop does not need the
                    // kernels item to be registered when the block itself is built.
                    return ModItems.CORN_KERNELS.get();
                }
            });

    // Wild corn and its block item
    public static final Supplier<Block> WILD_CORN = BLOCKS.register("wild_corn",
            () -> new Block(BlockBehaviour.Properties.of().noCollission().instabreak()));

    /**
     * WILD_CORN.get() runs inside the supplier, so it resolves only when the item register builds
     * its entries, after the block has been registered.
     */
    public static final Supplier<BlockItem> WILD_CORN_ITEM = ModItems.ITEMS.register("wild_corn",
            () -> new BlockItem(WILD_CORN.get(), new Item.Properties()));
}

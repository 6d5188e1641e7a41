// Stand-in for Minecraft's JukeboxBlockEntity (Meme Mobs stand-in game): a one-slot container holding the record.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity implements Container {
    private ItemStack item = ItemStack.EMPTY;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setTheItem(ItemStack stack) { this.item = stack; }

    /** Ejects the record into the level above the jukebox. */
    public void popOutTheItem() {
        if (item.isEmpty() || level == null || level.isClientSide) return;
        BlockPos pos = getBlockPos();
        // The record drops at exactly 0.5, 1.01, 0.5 from the block's corner; the game adds a
        // random offset and a pickup delay.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.01, pos.getZ() + 0.5, item));
        item = ItemStack.EMPTY;
    }

    @Override public int getContainerSize() { return 1; }

    @Override public ItemStack getItem(int slot) { return slot == 0 ? item : ItemStack.EMPTY; }

    @Override public void setItem(int slot, ItemStack stack) { if (slot == 0) item = stack; }

    @Override public ItemStack removeItem(int slot, int amount) {
        if (slot != 0 || item.isEmpty()) return ItemStack.EMPTY;
        ItemStack out = item;
        item = ItemStack.EMPTY;
        return out;
    }

    @Override public boolean isEmpty() { return item.isEmpty(); }
}

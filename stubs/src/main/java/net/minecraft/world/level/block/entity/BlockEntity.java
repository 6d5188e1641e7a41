// Stand-in for Minecraft's BlockEntity (Meme Mobs stand-in game): data kept at a block's position.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    @Nullable protected Level level;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos.immutable();
    }

    public BlockPos getBlockPos() { return pos; }

    @Nullable public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockState getBlockState() { return level.getBlockState(pos); }

}

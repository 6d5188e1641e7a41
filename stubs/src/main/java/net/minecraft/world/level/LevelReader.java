// Stand-in for Minecraft's LevelReader (Meme Mobs stand-in game): reading blocks and light.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelReader {
    BlockState getBlockState(BlockPos pos);

    int getBrightness(LightLayer layer, BlockPos pos);

    boolean isClientSide();
}

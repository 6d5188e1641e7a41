// Stand-in for Minecraft's CropBlock (Meme Mobs stand-in game): a crop that lives on farmland and grows through its
// ages on random ticks in the light.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class CropBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    public static final int MAX_AGE = 7;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        properties.add(AGE);
    }

    protected ItemLike getBaseSeedId() { return asItem(); }

    public int getAge(BlockState state) { return state.getValue(AGE); }

    public boolean isMaxAge(BlockState state) { return getAge(state) >= MAX_AGE; }

    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(AGE, age); }

    protected boolean mayPlaceOn(BlockState state) { return state.is(Blocks.FARMLAND); }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only the block below is checked here; the game's crop also needs enough light or a view
        // of the sky to survive.
        return mayPlaceOn(level.getBlockState(pos.below()));
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Growth needs sky light of at least 9 and then has a flat one-in-three chance; the game
        // uses combined raw brightness and a chance scaled by the surrounding farmland's growth
        // speed.
        if (level.getBrightness(LightLayer.SKY, pos) >= 9 && !isMaxAge(state) && random.nextInt(3) == 0) {
            level.setBlock(pos, getStateForAge(getAge(state) + 1), 2);
        }
    }
}

// Stand-in for Minecraft's BlockItem (Meme Mobs stand-in game): places its block where the block allows it (a crop
// only on farmland), posts the placement event and uses one item unless the player is in creative.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        BlockPos pos = level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(context.getClickedFace());
        BlockState previous = level.getBlockState(pos);
        BlockState state = block.defaultBlockState();
        // Has no check for entities standing in the block's space and plays no placement sound;
        // Minecraft's BlockItem does both.
        if (!previous.canBeReplaced() || !state.canSurvive(level, pos)) return InteractionResult.FAIL;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        level.setBlock(pos, state, 11);
        Player player = context.getPlayer();
        BlockEvent.EntityPlaceEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player));
        if (event.isCanceled()) {
            level.setBlock(pos, previous, 11);
            return InteractionResult.FAIL;
        }
        if (player == null || !player.isCreative()) context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}

// Stand-in for Minecraft's JukeboxBlock (Meme Mobs stand-in game): a record whose song the data packs hold goes in
// on a use; a use on a full jukebox, or breaking it, ejects the record.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class JukeboxBlock extends Block implements EntityBlock {
    public static final BooleanProperty HAS_RECORD = BlockStateProperties.HAS_RECORD;

    public JukeboxBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        properties.add(HAS_RECORD);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new JukeboxBlockEntity(pos, state); }

    @Override
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand) {
        if (!(level.getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox)) return InteractionResult.PASS;
        if (state.getValue(HAS_RECORD)) {
            if (!level.isClientSide) {
                jukebox.popOutTheItem();
                level.setBlock(pos, state.setValue(HAS_RECORD, false), 3);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        ResourceKey<JukeboxSong> song = stack.isEmpty() ? null : stack.getItem().getJukeboxSong();
        if (song == null || level.registryAccess().lookup(Registries.JUKEBOX_SONG).flatMap(r -> r.getHolder(song)).isEmpty()) {
            return InteractionResult.PASS;
        }
        // Inserting only stores the record and sets HAS_RECORD here; in the game the jukebox also
        // starts playing the song and awards the player a statistic.
        if (!level.isClientSide) {
            jukebox.setTheItem(stack.copyWithCount(1));
            if (!player.isCreative()) stack.shrink(1);
            level.setBlock(pos, state.setValue(HAS_RECORD, true), 3);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState) {
        if (!newState.is(this) && level.getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox) jukebox.popOutTheItem();
    }
}

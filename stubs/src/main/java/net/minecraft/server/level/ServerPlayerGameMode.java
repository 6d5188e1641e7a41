// Stand-in for Minecraft's ServerPlayerGameMode (Meme Mobs stand-in game): a player's input as the game handles it:
// use an item on a block (RightClickBlock event, then the block's own use, else the item's useOn), use an item in the
// air, and break a block (BreakEvent, then removal).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        ServerLevel level = player.serverLevel();
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (event.isCanceled()) return InteractionResult.PASS;
        BlockState state = level.getBlockState(pos);
        InteractionResult blockResult = state.getBlock().useItemOn(stack, state, level, pos, player, hand);
        if (blockResult.consumesAction() || stack.isEmpty()) return blockResult;
        int count = stack.getCount();
        InteractionResult result = stack.getItem().useOn(new UseOnContext(level, player, hand, stack, hit));
        if (player.isCreative()) stack.setCount(count);
        return result;
    }

    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        // No cooldown or spectator check here, unlike Minecraft.
        InteractionResultHolder<ItemStack> result = player.getItemInHand(hand).getItem().use(player.level(), player, hand);
        player.setItemInHand(hand, result.getObject());
        return result;
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        BlockEvent.BreakEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
        if (event.isCanceled()) return false;
        // Removes the block only; Minecraft also drops its items for a survival player, damages
        // the held tool and runs the block's destroy hooks.
        return level.removeBlock(pos, false);
    }
}

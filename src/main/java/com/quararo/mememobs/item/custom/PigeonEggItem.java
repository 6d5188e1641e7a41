/*
 * Item that, on use, plays the egg throw sound and, on the server alone, spawns a PigeonEggEntity
 * carrying the held stack, launched along the player's look. It then removes one item unless the
 * player is in creative mode; the egg entity decides on landing whether babies hatch.
 */
package com.quararo.mememobs.item.custom;

import com.quararo.mememobs.entity.custom.PigeonEggEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Pigeon egg: thrown like a vanilla egg, it may hatch baby pigeons where it lands.
 */
public class PigeonEggItem extends Item {
    public PigeonEggItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The pitch is 0.4 divided by a random value in [0.8, 1.2), giving about 0.33 to 0.5. A
        // null player makes the sound reach every nearby listener, including the thrower.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.EGG_THROW, SoundSource.PLAYERS,
                0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        if (!level.isClientSide) {
            PigeonEggEntity egg = new PigeonEggEntity(level, player);
            egg.setItem(stack);
            // Zero pitch offset, speed 1.5 and inaccuracy 1.0 spread the throw slightly around the
            // player's view direction.
            egg.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(egg);
        }
        if (!player.isCreative()) {
            stack.shrink(1);
        }
        // sidedSuccess returns SUCCESS on the client, so the arm swings, and CONSUME on the
        // server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}

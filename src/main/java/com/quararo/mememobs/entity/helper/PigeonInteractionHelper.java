/*
 * Routes a player's right-click on a pigeon by held item: corn feeds, a corn bug tames, dye
 * recolors an owned pigeon's leg band, and an empty hand toggles sitting for the owner. Any other
 * item passes. Feeding runs on both sides, with the sound played on the server and particles
 * spawned on the client. Taming, sitting and dye changes alter state only on the server, while the
 * client gets a matching result. Chick-colored pigeons grow while they are babies and, once grown,
 * turn chicken-colored on the next feeding.
 */
package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;
import com.quararo.mememobs.util.Constants;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Helper class for handling pigeon interactions with players and items.
 * Manages feeding, taming, sitting and dye interactions.
 */
public class PigeonInteractionHelper {

    /**
     * Handles player interaction with the pigeon.
     */
    public static InteractionResult handleMobInteract(PigeonEntity pigeon, Player player, InteractionHand hand, ItemStack stack) {
        // Checks run in this order and the first match wins, so an item that counts as corn is
        // never treated as a dye or a taming item.
        if (isCornItem(stack)) {
            return handleFeeding(pigeon, player, hand, stack);
        }
        else if (stack.is(ModItems.CORN_BUG.get())) {
            return handleTaming(pigeon, player, hand, stack);
        }
        else if (stack.getItem() instanceof DyeItem) {
            return handleDyeInteraction(pigeon, player, hand, stack);
        }
        else if (stack.isEmpty() && pigeon.isTamed()) {
            // An empty hand on an untamed pigeon reaches no branch and ends in PASS.
            return handleEmptyHandInteraction(pigeon, player);
        }
        return InteractionResult.PASS;
    }

    /**
     * Checks if an item is corn (for feeding or luring).
     */
    public static boolean isCornItem(ItemStack stack) {
        // Check if item is corn in hand
        if (stack.is(ModItems.CORN_KERNELS.get())) {
            return true;
        }

        // Try to catch other corn items
        String itemName = stack.getItem().toString().toLowerCase();
        // Name-based fallback on the lowercased item text: it needs "corn" plus either "kernel" or
        // "seed", so "corn_seeds" matches but "cornflower" does not.
        if (itemName.contains("corn") && (itemName.contains("kernel") || itemName.contains("seed"))) {
            return true;
        }

        // The tag field is declared below this method, but it is static and set when the class
        // loads, before any call.
        return stack.is(CORN_SEEDS_TAG);
    }
    /**
     * Only a key is created here; which items carry the forge:seeds/corn tag is decided by loaded
     * data.
     */
    private static final TagKey<Item> CORN_SEEDS_TAG = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("forge", "seeds/corn")
    );

    /**
     * Handles feeding the pigeon with corn.
     */
    private static InteractionResult handleFeeding(PigeonEntity pigeon, Player player, InteractionHand hand, ItemStack stack) {
        // An adult already in love or on breeding cooldown takes no corn
        if (pigeon.getColor() != PigeonColor.CHICK && !pigeon.isBaby() && (pigeon.getAge() != 0 || pigeon.isInLove())) {
            // Turns away a non-chick adult that is on breeding cooldown (age not 0) or already in
            // love, without using corn; chicks and babies always eat.
            return InteractionResult.PASS;
        }
        if (!player.isCreative()) {
            // Creative players keep their stack.
            stack.shrink(1);
        }

        // The sound is played server-side and the particles client-side, because this method runs
        // on both sides.
        if (!pigeon.level().isClientSide) {
            pigeon.playCooSound();
        }

        if (pigeon.level().isClientSide) {
            spawnFeedingParticles(pigeon);
        }

        // Special case for chicks
        if (pigeon.getColor() == PigeonColor.CHICK) {
            // First: Grow up the chick
            if (pigeon.isBaby()) {
                int currentAge = pigeon.getAge();
                // A baby's age is negative and counts up to 0, so -24000 gives 24000 ticks left;
                // vanilla turns that into 120 seconds of speed-up (a tenth of the 1200 remaining
                // seconds).
                int ticksUntilAdult = -currentAge;
                int secondsToGrow = AgeableMob.getSpeedUpSecondsWhenFeeding(ticksUntilAdult);
                pigeon.ageUp(secondsToGrow);
            }
            // Second: When grown (baby = false), immediately transform
            else {
                // A grown chick is not put in love mode; feeding it only triggers the change to
                // chicken.
                handleChickEvolution(pigeon);
            }
        }
        // Babies grow faster when fed
        else if (pigeon.isBaby()) {
            int currentAge = pigeon.getAge();
            int ticksUntilAdult = -currentAge;
            int secondsToGrow = AgeableMob.getSpeedUpSecondsWhenFeeding(ticksUntilAdult);
            pigeon.ageUp(secondsToGrow);
        }
        // Adults without breeding cooldown enter love mode
        else if (pigeon.getAge() == 0 && !pigeon.isInLove()) {
            // Only an adult off cooldown reaches this, because the guard at the top already
            // returned for the others.
            pigeon.setInLove(player);
        }

        // SUCCESS is returned on both sides whether or not the pigeon grew, changed or fell in
        // love.
        return InteractionResult.SUCCESS;
    }
    /**
     * Handles taming the pigeon with a corn bug.
     */
    private static InteractionResult handleTaming(PigeonEntity pigeon, Player player, InteractionHand hand, ItemStack stack) {
        if (!pigeon.level().isClientSide) {
            // A tamed pigeon keeps the corn bug: its owner gets SUCCESS and anyone else gets FAIL.
            if (pigeon.isTamed()) {
                UUID ownerUUID = pigeon.getOwnerUUID();
                if (ownerUUID != null && ownerUUID.equals(player.getUUID())) {
                    return InteractionResult.SUCCESS;
                }
                return InteractionResult.FAIL;
            }

            if (!player.isCreative()) {
                stack.shrink(1);
            }

            // The corn bug is spent and temper rises by 10 before the attempt, so a failed attempt
            // still uses the item.
            pigeon.increaseTemper(10);
            boolean tamed = pigeon.tryToTameWithCornBug(player);

            if (tamed) {
                pigeon.tame(player);
                // A newly tamed pigeon starts sitting with its path cleared, so it stays put.
                pigeon.setSitting(true);
                pigeon.getNavigation().stop();
                // The outcome reaches clients as entity event 7 on success and 6 on failure.
                pigeon.level().broadcastEntityEvent(pigeon, (byte) 7);
            } else {
                pigeon.level().broadcastEntityEvent(pigeon, (byte) 6);
            }
        }
        // Clients return SUCCESS without changing anything; the server returns CONSUME.
        return InteractionResult.sidedSuccess(pigeon.level().isClientSide);
    }

    /**
     * Handles empty hand interaction with a tamed pigeon.
     * Toggles sitting state.
     */
    private static InteractionResult handleEmptyHandInteraction(PigeonEntity pigeon, Player player) {
        UUID ownerUUID = pigeon.getOwnerUUID();
        // An unowned pigeon, with a null owner UUID, never toggles here.
        if (ownerUUID != null && ownerUUID.equals(player.getUUID())) {
            if (!pigeon.level().isClientSide) {
                if (pigeon.isSitting()) {
                    pigeon.setSitting(false);
                } else {
                    pigeon.setSitting(true);
                    // Sitting also cancels flying to the owner, stops pathing and zeroes velocity,
                    // so the pigeon does not drift after it sits.
                    pigeon.setFlyingToOwner(false);
                    pigeon.getNavigation().stop();
                    pigeon.setDeltaMovement(Vec3.ZERO);
                }
            }
            return InteractionResult.sidedSuccess(pigeon.level().isClientSide);
        }
        return InteractionResult.PASS;
    }

    /**
     * Handles dye interaction to change leg band color.
     */
    private static InteractionResult handleDyeInteraction(PigeonEntity pigeon, Player player, InteractionHand hand, ItemStack stack) {
        if (stack.getItem() instanceof DyeItem dyeitem) {
            // Dye on an untamed pigeon does nothing and is not used.
            if (!pigeon.isTamed()) {
                return InteractionResult.PASS;
            }

            UUID ownerUUID = pigeon.getOwnerUUID();
            if (ownerUUID != null && ownerUUID.equals(player.getUUID())) {
                if (!pigeon.level().isClientSide) {
                    DyeColor dyecolor = dyeitem.getDyeColor();
                    // Dyeing to the color the band already has uses no dye and falls through to
                    // the sided result below.
                    if (dyecolor != pigeon.getLegBandColor()) {
                        pigeon.setLegBandColor(dyecolor);
                        if (!player.isCreative()) {
                            stack.shrink(1);
                        }
                        return InteractionResult.SUCCESS;
                    }
                }
                // Always reached on the client, and on the server when the color was unchanged.
                return InteractionResult.sidedSuccess(pigeon.level().isClientSide);
            }
            return InteractionResult.PASS;
        }
        return InteractionResult.PASS;
    }

    /**
     * Spawns happy villager particles when feeding the pigeon.
     */
    private static void spawnFeedingParticles(PigeonEntity pigeon) {
        // Each call makes a new random source instead of using the entity's own.
        RandomSource random = RandomSource.create();
        for (int i = 0; i < Constants.FEEDING_PARTICLE_COUNT; i++) {
            // The offsets keep particles inside the bounding box: x and z lie within half a width
            // of center (±0.25 for a width of 0.5), and y runs from the feet up to the full
            // height.
            double x = pigeon.getX() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
            double y = pigeon.getY() + random.nextDouble() * pigeon.getBbHeight();
            double z = pigeon.getZ() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
            pigeon.level().addParticle(ParticleTypes.HAPPY_VILLAGER, x, y, z, 0.0D, Constants.PARTICLE_Y_VELOCITY, 0.0D);
        }
    }

    /**
     * Spawns heart particles when taming the pigeon.
     */
    private static void spawnTamingParticles(PigeonEntity pigeon) {
        RandomSource random = RandomSource.create();
        for (int i = 0; i < Constants.HAPPY_PARTICLE_COUNT; i++) {
            // Spreads hearts over the bounding box in the same way as the feeding particles.
            double x = pigeon.getX() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
            double y = pigeon.getY() + random.nextDouble() * pigeon.getBbHeight();
            double z = pigeon.getZ() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
            pigeon.level().addParticle(ParticleTypes.HEART, x, y, z, 0.0D, Constants.PARTICLE_Y_VELOCITY, 0.0D);
        }
    }

    /**
     * Handles the evolution from chick to chicken.
     * This happens when an adult chick is fed.
     */
    private static void handleChickEvolution(PigeonEntity pigeon) {
        // Change color to CHICKEN
        pigeon.setColor(PigeonColor.CHICKEN);

        // Force age back to 0 (normal adult, not baby)
        pigeon.setBaby(false);

        // Visual effects for evolution
        if (pigeon.level().isClientSide) {
            // Big heart burst
            RandomSource random = RandomSource.create();
            // The client shows 15 hearts rising at 0.2 and then 5 green sparkles rising at 0.15;
            // the color and age changes above run on both sides.
            for (int i = 0; i < 15; i++) {
                double x = pigeon.getX() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
                double y = pigeon.getY() + random.nextDouble() * pigeon.getBbHeight();
                double z = pigeon.getZ() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
                pigeon.level().addParticle(ParticleTypes.HEART, x, y, z, 0.0D, 0.2D, 0.0D);
            }

            // Sparkle effect
            for (int i = 0; i < 5; i++) {
                double x = pigeon.getX() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
                double y = pigeon.getY() + random.nextDouble() * pigeon.getBbHeight();
                double z = pigeon.getZ() + (random.nextDouble() - 0.5D) * pigeon.getBbWidth();
                pigeon.level().addParticle(ParticleTypes.HAPPY_VILLAGER, x, y, z, 0.0D, 0.15D, 0.0D);
            }
        }
    }
}

package com.quararo.mememobs.mixin;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to Player class to add passenger positioning (pigeon on head)
 */
@Mixin(Player.class)
public abstract class PlayerMixin {

	// Add cat-like head passenger positioning
	@Inject(method = "getPassengerRidingPosition(Lnet/minecraft/world/entity/Entity;)Lnet/minecraft/world/phys/Vec3;", at = @At("HEAD"), cancellable = true, remap = true)
	private void onGetPassengerRidingPosition(Entity passenger, CallbackInfoReturnable<Vec3> cir) {
		// Other passengers fall through to the vanilla position, because no return value is set
		// for them.
		if (passenger instanceof PigeonEntity) {
			Player player = (Player)(Object)this;

			// Calculate head position - just above the top of the player's bounding box
			double headY = player.getY() + player.getBbHeight() + 0.2D;
			// For example, a player at y=64 with a bounding height of 1.8 gives headY 66.0. X and
			// Z stay centred on the player.
			Vec3 headPos = new Vec3(player.getX(), headY, player.getZ());

			// Setting the return value cancels the vanilla calculation, which is why the injection
			// is cancellable.
			cir.setReturnValue(headPos);
		}
	}
}

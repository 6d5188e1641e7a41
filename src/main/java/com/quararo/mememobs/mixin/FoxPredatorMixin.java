/*
 * Gives every fox, tame or not, a target goal that selects the nearest visible PigeonEntity, added
 * after the fox's own goals are registered.
 */
package com.quararo.mememobs.mixin;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 修改狐狸的目标选择器，让狐狸能够狩猎鸽子
 */
@Mixin(Fox.class)
public abstract class FoxPredatorMixin extends Mob {

	/**
	 * Present only to satisfy Mob's constructor; Mixin merges the injected method into Fox instead
	 * of instantiating this class.
	 */
	public FoxPredatorMixin(EntityType<? extends Mob> entityType, Level level) {
		super(entityType, level);
	}

	// 在狐狸的目标选择器中添加狩猎鸽子的AI目标
	@Inject(method = "registerGoals", at = @At("TAIL"))
	private void registerPigeonHuntingGoal(CallbackInfo ci) {
		// Double cast through Object yields the Fox this mixin runs as.
		Fox fox = (Fox) (Object) this;

		// 以优先级3添加鸽子狩猎目标
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
				fox,
				PigeonEntity.class,
				true,  // 必须看到鸽子才能追击
				false)); // 不要求能够到达目标
	}
}

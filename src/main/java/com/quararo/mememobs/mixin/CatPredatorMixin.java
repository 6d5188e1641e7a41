/*
 * Adds a pigeon-hunting target goal to untamed cats, injected after the cat registers its own
 * goals.
 */
package com.quararo.mememobs.mixin;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 修改猫的目标选择器，让野生猫能够狩猎鸽子
 */
@Mixin(Cat.class)
public abstract class CatPredatorMixin extends Mob {

	public CatPredatorMixin(EntityType<? extends Mob> entityType, Level level) {
		super(entityType, level);
	}

	// 在猫的目标选择器中添加狩猎鸽子的AI目标
	@Inject(method = "registerGoals", at = @At("TAIL"))
	private void registerPigeonHuntingGoal(CallbackInfo ci) {
		// Casting through Object lets the compiler accept that this mixin instance is really a Cat
		// at runtime.
		Cat cat = (Cat) (Object) this;

		// 只有野生猫才会攻击鸽子
		if (!cat.isTame()) {
			// Lower priority numbers win; the predicate re-checks taming on every search, so a cat
			// tamed after registration stops picking pigeons.
			this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(
					cat,
					PigeonEntity.class,
					10,
					true,  // 必须看到鸽子才能追击
					false, // 不要求能够到达目标
					target -> !cat.isTame()));
		}
	}
}

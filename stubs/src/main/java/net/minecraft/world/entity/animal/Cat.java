// Stand-in for Minecraft's Cat (Meme Mobs stand-in game): a tamable animal that registers its own goals when made in
// a server level and again when its tamed state changes; its target selector runs each tick.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(11, new WaterAvoidingRandomStrollGoal(this, 0.8));
    }

    @Override
    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        boolean changed = tame != isTame();
        super.setTame(tame, applyTamingSideEffects);
        if (changed && !level().isClientSide) reassessTameGoals();
    }

    /** A cat's goals depend on whether it is tamed: they are registered anew. */
    protected void reassessTameGoals() {
        for (var goal : goalSelector.getAvailableGoals()) goalSelector.removeGoal(goal.getGoal());
        for (var goal : targetSelector.getAvailableGoals()) targetSelector.removeGoal(goal.getGoal());
        setTarget(null);
        registerGoals();
    }

    @Override
    public boolean isFood(ItemStack stack) { return stack.is(Items.COD); }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return EntityType.CAT.create(level); }
}

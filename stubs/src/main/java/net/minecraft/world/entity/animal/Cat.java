// Stand-in for Minecraft's Cat (Meme Mobs stand-in game): a tamable animal that registers its own goals once, when
// made in a server level; taming does not register them again (the game also swaps its avoid-players goal; the mod
// does not rely on it, so it is left out). Its target selector runs each tick.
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
    public boolean isFood(ItemStack stack) { return stack.is(Items.COD); }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return EntityType.CAT.create(level); }
}

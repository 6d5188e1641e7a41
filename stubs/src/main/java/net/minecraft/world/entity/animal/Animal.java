// Stand-in for Minecraft's Animal (Meme Mobs stand-in game): love mode and making a child with a partner.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    public static final int LOVE_TICKS = 600;
    public static final int PARENT_AGE_AFTER_BREEDING = 6000;
    private int inLove;
    @Nullable private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public abstract boolean isFood(ItemStack stack);

    public void setInLove(@Nullable Player player) {
        inLove = LOVE_TICKS;
        loveCause = player == null ? null : player.getUUID();
        level().broadcastEntityEvent(this, (byte) 18);
    }

    public boolean isInLove() { return inLove > 0; }

    public void resetLove() { inLove = 0; }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }

    /** Makes a child with the partner through getBreedOffspring, which may say no. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child == null) return;
        child.setBaby(true);
        child.moveTo(getX(), getY(), getZ(), 0.0F, 0.0F);
        setAge(PARENT_AGE_AFTER_BREEDING);
        partner.setAge(PARENT_AGE_AFTER_BREEDING);
        resetLove();
        partner.resetLove();
        // Unlike Minecraft, drops no experience orbs and gives the feeding player no breeding stat
        // or advancement.
        level.addFreshEntity(child);
        level.broadcastEntityEvent(this, (byte) 18);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("InLove", inLove);
        if (loveCause != null) tag.putUUID("LoveCause", loveCause);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inLove = tag.getInt("InLove");
        loveCause = tag.hasUUID("LoveCause") ? tag.getUUID("LoveCause") : null;
    }
}

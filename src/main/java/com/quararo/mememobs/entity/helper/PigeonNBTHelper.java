package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.nbt.CompoundTag;

/**
 * Helper class for saving and loading pigeon data to and from NBT.
 */
public class PigeonNBTHelper {

    /**
     * Saves the dance state, read back by PigeonEntity.readAdditionalSaveData.
     */
    public static void saveDanceData(PigeonEntity pigeon, CompoundTag compound) {
        compound.putBoolean("IsDancing", pigeon.isDancing());
        compound.putInt("DanceEndTick", pigeon.getDanceEndTick());
        compound.putString("DanceType", pigeon.getDanceType().name());
        compound.putInt("CurrentDanceAnimation", pigeon.getCurrentDanceAnimation());
        compound.putInt("LastDanceAnimation", pigeon.getLastDanceAnimation());
        compound.putInt("DanceSwitchCounter", pigeon.getDanceSwitchCounter());
    }

    /**
     * Saves the movement animation flags.
     */
    public static void saveMovementData(PigeonEntity pigeon, CompoundTag compound) {
        compound.putBoolean("IsWalking", pigeon.isWalking());
        compound.putBoolean("IsRunning", pigeon.isRunning());
        compound.putBoolean("IsFollowing", pigeon.isFollowing());
    }

    /**
     * Saves the tamed state, the owner and whether the pigeon sits.
     */
    public static void saveTameData(PigeonEntity pigeon, CompoundTag compound) {
        compound.putBoolean("Tamed", pigeon.isTamed());
        compound.putBoolean("IsSitting", pigeon.isSitting());
        if (pigeon.getOwnerUUID() != null) {
            compound.putUUID("Owner", pigeon.getOwnerUUID());
        }
    }

    /**
     * Restores the tamed state, the owner and whether the pigeon sits.
     */
    public static void loadTameData(PigeonEntity pigeon, CompoundTag compound) {
        pigeon.setTamed(compound.getBoolean("Tamed"));
        pigeon.setSitting(compound.getBoolean("IsSitting"));
        pigeon.setOwnerUUID(compound.hasUUID("Owner") ? compound.getUUID("Owner") : null);
    }
}

package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEggEntity;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.util.SpawnConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Helper class for pigeon spawning: natural spawn rules, spawn colours and hatching eggs.
 */
public class PigeonSpawnHelper {

    private static final PigeonColor[] BABY_COLORS = {PigeonColor.BLUE, PigeonColor.RED, PigeonColor.CHICK};

    /**
     * Natural spawn rule: daytime, enough light, and the area not overcrowded with pigeons.
     */
    public static boolean checkPigeonSpawnRules(EntityType<PigeonEntity> type, LevelAccessor level,
                                                MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (level instanceof ServerLevel serverLevel && !SpawnConfig.isDayTime(serverLevel)) {
            return false;
        }
        if (SpawnConfig.getLightLevel(level, pos) < SpawnConfig.MIN_LIGHT_LEVEL_DAY) {
            return false;
        }
        return !SpawnConfig.isAreaOvercrowded(level, pos, PigeonEntity.class);
    }

    /**
     * A baby gets blue, red or chick; an adult a random adult colour.
     */
    public static PigeonColor getAppropriateSpawnColor(PigeonEntity pigeon, ServerLevelAccessor level, MobSpawnType spawnType) {
        if (pigeon.isBaby()) {
            return BABY_COLORS[level.getRandom().nextInt(BABY_COLORS.length)];
        }
        return PigeonColor.getAdultRandom();
    }

    /**
     * Hatches baby pigeons where an egg landed, with a vanilla egg's odds: one throw in eight hatches one,
     * and one in thirty-two of those hatches four. A vanilla egg hatches chicks.
     */
    public static void spawnBabyPigeons(Level level, PigeonEggEntity egg, boolean isVanillaEgg) {
        RandomSource random = level.getRandom();
        if (random.nextInt(8) != 0) {
            return;
        }
        int count = random.nextInt(32) == 0 ? 4 : 1;
        for (int i = 0; i < count; i++) {
            PigeonEntity baby = ModEntities.CRAZY_PIGEON.get().create(level);
            if (baby == null) {
                return;
            }
            baby.setBaby(true);
            baby.setColor(isVanillaEgg ? PigeonColor.CHICK : (random.nextBoolean() ? PigeonColor.BLUE : PigeonColor.RED));
            baby.moveTo(egg.getX(), egg.getY(), egg.getZ(), egg.getYRot(), 0.0F);
            level.addFreshEntity(baby);
        }
    }
}

package com.quararo.mememobs.util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;

/**
 * 自然生成配置类
 * 修改此文件中的数值可以调整整个mod的生成行为
 */
public class SpawnConfig {

    // === 生成权重和组数 ===
    /** 生成权重 - 修改此值来调整生成概率（更高 = 更常见） */
    public static final int SPAWN_WEIGHT = 20;

    /** 最小生成组数 - 每次自然生成时的最少鸽子数 */
    public static final int MIN_GROUP_SIZE = 2;

    /** 最大生成组数 - 每次自然生成时的最多鸽子数 */
    public static final int MAX_GROUP_SIZE = 4;

    // === 生成条件限制 ===
    /** 最小光照等级（白天） - 白天需要的最小光照值 */
    public static final int MIN_LIGHT_LEVEL_DAY = 8;

    /** 最大光照等级（黑夜） - 夜晚允许的最大光照值 */
    public static final int MAX_LIGHT_LEVEL_NIGHT = 7;

    /** 检测范围内最大生物数 - 防止生物过度拥挤 */
    public static final int MAX_NEARBY_ENTITIES = 8;

    /** 生物检测范围（方块数） - 检测拥挤的搜索范围 */
    public static final double SPAWN_SEARCH_RADIUS = 16.0;

    /** 生物检测高度范围（方块数） */
    public static final double SPAWN_SEARCH_HEIGHT = 8.0;

    // === 生成时间限制 ===
    /** 白天开始时间（tick） - 0是一天的开始 */
    public static final long DAY_START_TIME = 0L;

    /** 白天结束时间（tick） */
    public static final long DAY_END_TIME = 12000L;

    /** 一天的总时长（tick） */
    public static final long TIME_MODULO = 24000L;

    // === 工具方法 ===
    /**
     * 检查当前时间是否适合生成鸽子（仅白天）
     *
     * @param level 服务器世界
     * @return 是否白天
     */
    public static boolean isDayTime(ServerLevel level) {
        // getDayTime keeps counting across days, so the modulo gives the time within the current
        // day. For example, 30000 becomes 6000, which counts as day.
        long time = level.getDayTime() % TIME_MODULO;
        // The range is half-open, so tick 12000 itself already counts as night.
        return time >= DAY_START_TIME && time < DAY_END_TIME;
    }

    /**
     * 获取指定位置的总光照等级（天空光 + 方块光）
     *
     * @param level 世界或访问器
     * @param pos 位置
     * @return 总光照等级
     */
    public static int getLightLevel(LevelAccessor level, BlockPos pos) {
        // Both layers are read one block above pos. Each layer is 0–15, so the sum ranges from 0
        // to 30.
        return level.getBrightness(LightLayer.SKY, pos.above()) +
               level.getBrightness(LightLayer.BLOCK, pos.above());
    }

    /**
     * 检查实体是否在区域内过度拥挤
     *
     * @param level 世界或访问器
     * @param pos 中心位置
     * @param entityClass 实体类
     * @return 是否过度拥挤
     */
    public static boolean isAreaOvercrowded(LevelAccessor level,
                                          BlockPos pos,
                                          Class<? extends Entity> entityClass) {
        // The box extends ±16 horizontally and ±8 vertically around the one-block cube at pos,
        // giving 33×17×33 blocks.
        AABB searchBox = new AABB(pos)
                .inflate(SPAWN_SEARCH_RADIUS, SPAWN_SEARCH_HEIGHT, SPAWN_SEARCH_RADIUS);

        List<? extends Entity> entities =
            level.getEntitiesOfClass(entityClass, searchBox);

        // Every entity of the class inside the box counts, so exactly 8 already counts as
        // overcrowded.
        return entities.size() >= MAX_NEARBY_ENTITIES;
    }

    /**
     * 计算随机生成数量
     *
     * @param random 随机数生成器
     * @return 生成数量
     */
    public static int getRandomGroupSize(RandomSource random) {
        // The nextInt bound is exclusive, hence the +1. With 2 and 4, 2 + nextInt(3) yields 2, 3
        // or 4.
        return MIN_GROUP_SIZE + random.nextInt(MAX_GROUP_SIZE - MIN_GROUP_SIZE + 1);
    }
}

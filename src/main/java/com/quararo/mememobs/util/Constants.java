package com.quararo.mememobs.util;

/**
 * 全局常量配置类
 * 修改此文件中的数值可以调整整个mod的平衡性和行为
 */
public class Constants {

    // === 舞蹈系统常量 ===
    /** 唱片机舞蹈持续时间（240 ticks = 12秒） */
    public static final int JUKEBOX_DANCE_DURATION = 240;

    // === AI系统常量 ===
    /** 恐慌逃跑速度 - 修改此值来调整受伤时的逃跑速度 */
    public static final double PANIC_SPEED = 1.5;

    /** 繁殖寻找配偶速度 - 修改此值来调整寻找配偶时的移动速度 */
    public static final double BREED_SPEED = 1.0;

    /** 诱惑物品跟随速度 - 修改此值来调整跟随玉米时的移动速度 */
    public static final double TEMPT_SPEED = 1.3;

    /** 闲逛移动速度 - 修改此值来调整日常闲逛时的移动速度 */
    public static final double STROLL_SPEED = 0.8;

    // === 鸽子觅食系统常量 ===
    /** 玉米跟随触发距离 - 修改此值来调整鸽子在多远距离开始跟随玉米 */
    public static final double FOLLOW_CORN_RANGE = 10.0;

    /** 玩家注视距离 - 修改此值来调整鸽子在多远距离会注视玩家 */
    public static final float LOOK_PLAYER_RANGE = 5.0F;

    /** 觅食停止距离 - 修改此值来调整鸽子靠近玉米时的停止距离 */
    public static final double STOP_DISTANCE_FROM_PLAYER = 2.0;

    /** 路径更新间隔（每N个tick更新一次路径） */
    public static final int FOLLOW_PATH_UPDATE_INTERVAL = 20;

    // === 生成系统常量 ===
    /** 最小生成Y坐标 - 鸽子只在此高度以上生成 */
    public static final int MIN_SPAWN_Y_LEVEL = 60;

    // === 渲染系统常量 ===
    /** 鸽子阴影半径（正常大小） */
    public static final float SHADOW_RADIUS_DEFAULT = 0.4f;

    /** 鸽子阴影半径（幼崽） */
    public static final float SHADOW_RADIUS_BABY = 0.2f;

    /** 鸽子渲染缩放（正常大小） */
    public static final float RENDER_SCALE_DEFAULT = 1.6f;

    /** 鸽子渲染缩放（幼崽） */
    public static final float RENDER_SCALE_BABY = 0.8f;

    // === 粒子效果常量 ===
    /** 心形粒子数量 */
    public static final int HAPPY_PARTICLE_COUNT = 5;

    /** 喂养粒子数量 */
    public static final int FEEDING_PARTICLE_COUNT = 7;

    /** 粒子Y轴初速度 */
    public static final double PARTICLE_Y_VELOCITY = 0.1;

    // === 听音乐系统常量 ===
    /** 唱片机检测范围（方块数） */
    public static final int JUKEBOX_DETECTION_RANGE = 8;

    /** 唱片机搜索范围（方块数，用于性能优化） */
    public static final int JUKEBOX_SEARCH_RANGE = 16;

    // === 实体属性常量 ===
    /** 鸽子最大生命值 - 修改此值来调整鸽子的血量（1 = 0.5颗心） */
    public static final double MAX_HEALTH = 4.0;

    /** 鸽子移动速度 - 修改此值来调整鸽子的基础移动速度 */
    public static final double MOVEMENT_SPEED = 0.3;

    /** 鸽子飞行速度 - 修改此值来调整鸽子飞行时的移动速度 */
    public static final double FLYING_SPEED = 0.4;

    /** 跟随距离 - 修改此值来调整鸽子的跟随范围 */
    public static final double FOLLOW_RANGE = 16.0;

    /** 步行高度限制 - 修改此值来调整鸽子能走上多高的台阶 */
    public static final double STEP_HEIGHT = 0.6;

    // === 飞行系统常量 ===
    /** 飞行距离阈值 - 修改此值来调整鸽子自动飞行的距离触发条件 */
    public static final double FLIGHT_THRESHOLD_DISTANCE = 8.0;

    /** 飞行高度偏移 - 修改此值来调整飞行时相对于目标的高度 */
    public static final double FLIGHT_HEIGHT_OFFSET = 1.5;

    /** 飞行冷却时间 - 修改此值来调整飞行之间的冷却间隔（tick） */
    public static final int FLIGHT_COOLDOWN_TICKS = 100;

    /** 飞行上升速度 */
    public static final double FLIGHT_ASCENT_SPEED = 0.2;

    /** 飞行下降速度 */
    public static final double FLIGHT_DESCENT_SPEED = 0.1;

    // === 产蛋系统常量 ===
    /** 产蛋时间范围（tick） - 修改这些值来调整鸽子产蛋的频率 */
    public static final int EGG_LAY_TIME_MIN = 1200; // 最小1分钟
    /**
     * Egg timing is in ticks at 20 per second, so 1200 is 60 s and 2400 is 120 s. MAX must stay at
     * or above MIN for the range to make sense. By the same rate, the 240-tick dance lasts 12 s
     * and the 100-tick flight cooldown lasts 5 s.
     */
    public static final int EGG_LAY_TIME_MAX = 2400; // 最大2分钟
}

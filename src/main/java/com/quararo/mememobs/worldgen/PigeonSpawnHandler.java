/*
 * Listens for common setup and queues a task that does nothing; pigeon spawn rules come from data
 * packs rather than code.
 */
package com.quararo.mememobs.worldgen;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * 鸽子生成事件处理器
 * 生成规则通过数据包配置，不在代码中注册
 */
@EventBusSubscriber(modid = "meme_mobs")
public class PigeonSpawnHandler {

    /**
     * 通用设置阶段的处理（目前无需执行任何操作）
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the task to the main thread.
        event.enqueueWork(() -> {
            // 生物生成通过数据包配置实现
            // 不在代码中直接注册生成规则
        });
    }
}

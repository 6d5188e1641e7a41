package com.quararo.mememobs.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server tick handler for periodic pigeon dance scanning
 */
@EventBusSubscriber(modid = "meme_mobs")
public class ServerTickHandler {
    
    /**
     * Counts Post events since class load, and is shared by all levels.
     */
    private static int tickCounter = 0;
    
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        tickCounter++;
        MinecraftServer server = event.getServer();
        
        // Scan for jukeboxes every 120 ticks
        if (tickCounter % 120 == 0) {
            for (ServerLevel level : server.getAllLevels()) {
                scanNearbyJukeboxes(level);
                PigeonDanceManager.checkJukeboxStates(level);
            }
        }
        
        // Clean up expired jukeboxes every 600 ticks
        if (tickCounter % 600 == 0) {
            PigeonDanceManager.cleanupExpiredJukeboxes();
        }
    }
    
    /**
     * Scan for nearby jukeboxes around all players
     */
    private static void scanNearbyJukeboxes(ServerLevel level) {
        PigeonDanceManager.scanNearbyJukeboxes(level);
    }
}

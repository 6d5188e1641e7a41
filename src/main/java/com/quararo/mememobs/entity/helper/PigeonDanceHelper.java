package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.DanceType;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.event.PigeonDanceManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Helper per gestire la logica di dance dei piccioni
 */
public class PigeonDanceHelper {

    /**
     * Verifica se il piccione può iniziare a danzare
     */
    public static boolean canStartDancing(PigeonEntity pigeon, DanceType newDanceType) {
        // Non può danzare se già sta danzando con un tipo diverso
        if (pigeon.isDancing()) {
            // Returns true when the pigeon already dances the same type, so startDancing may run
            // again and restart the timer.
            return pigeon.getDanceType() == newDanceType;
        }
        return true;
    }

    /**
     * Inizia la dance con il tipo specificato
     */
    public static void startDancing(PigeonEntity pigeon, DanceType danceType, int duration) {
        pigeon.setDancing(true);
        pigeon.setDanceType(danceType);
        // An end tick of 0 means no timeout; stopDancing relies on this.
        pigeon.setDanceEndTick(pigeon.tickCount + duration);

        // Resetta tutti i contatori di riproduzioni
        pigeon.resetAllDancePlayCounts();
    }

    /**
     * Ferma la dance corrente
     */
    public static void stopDancing(PigeonEntity pigeon) {
        pigeon.setDancing(false);
        pigeon.setDanceType(DanceType.NONE);
        // Storing 0 marks that no timer is set.
        pigeon.setDanceEndTick(0);
    }

    /**
     * Verifica se la dance deve terminare
     */
    public static boolean shouldStopDancing(PigeonEntity pigeon) {
        if (!pigeon.isDancing()) {
            return false;
        }

        // Controlla il timer di dance
        int danceEndTick = pigeon.getDanceEndTick();
        // The timer is checked before the lead rule, so an expired timer always ends the dance.
        if (danceEndTick > 0 && pigeon.tickCount >= danceEndTick) {
            return true;
        }

        // Per il protagonista di un jukebox, dipende da un cambio di animazione recente
        if (pigeon.getDanceType() == DanceType.JUKEBOX && isLeadPigeon(pigeon)) {
            return shouldFollowLeadPigeonSwitch(pigeon);
        }

        return false;
    }

    /**
     * Verifica se questo piccione è il protagonista del jukebox
     */
    private static boolean isLeadPigeon(PigeonEntity pigeon) {
        // On the client this is always false, so the lead rule only applies on the server.
        if (pigeon.level() instanceof ServerLevel) {
            BlockPos jukeboxPos = pigeon.findNearbyJukebox();
            if (jukeboxPos != null) {
                String jukeboxKey = PigeonDanceManager.posToKey(jukeboxPos);
                UUID leadPigeonUUID = PigeonDanceManager.jukeboxLeadPigeons.get(jukeboxKey);
                if (leadPigeonUUID != null) {
                    return pigeon.getUUID().equals(leadPigeonUUID);
                }
            }
        }
        return false;
    }

    /**
     * Verifica se c'è stato un cambio di animazione recente per il jukebox vicino
     */
    public static boolean shouldFollowLeadPigeonSwitch(PigeonEntity pigeon) {
        if (pigeon.level() instanceof ServerLevel serverLevel) {
            BlockPos jukeboxPos = pigeon.findNearbyJukebox();
            if (jukeboxPos != null) {
                String jukeboxKey = PigeonDanceManager.posToKey(jukeboxPos);
                Long lastSwitchTime = PigeonDanceManager.jukeboxLastSwitchTimes.get(jukeboxKey);

                if (lastSwitchTime != null) {
                    // For example, a switch at game time 1000 seen at 1080 gives 80, which is at
                    // most 100, so it returns true.
                    long timeSinceSwitch = serverLevel.getGameTime() - lastSwitchTime;
                    // Sincronizza se c'è stato un cambio recente (entro 5 secondi)
                    return timeSinceSwitch <= 100; // 100 tick = 5 secondi
                }
            }
        }
        return false;
    }
}

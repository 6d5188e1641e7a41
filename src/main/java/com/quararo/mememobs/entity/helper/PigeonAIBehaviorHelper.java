package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.custom.PigeonEntity;

/**
 * Helper class for managing Pigeon AI behavior priorities
 */
public class PigeonAIBehaviorHelper {
    
    /**
     * Check if a pigeon can perform its AI behaviors
     */
    public static boolean canPerformAIBehavior(PigeonEntity pigeon) {
        // Dancing pigeons don't do anything
        if (pigeon.isDancing()) {
            return false;
        }
        
        // Pigeons following corn are focused only on that
        if (pigeon.isFollowingCorn()) {
            return false;
        }
        
        // Reached only when the pigeon is neither dancing nor following corn. Each check alone
        // blocks behaviour, so their order does not change the result.
        return true;
    }
}

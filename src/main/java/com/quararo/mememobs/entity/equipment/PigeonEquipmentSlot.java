/*
 * Names the four pigeon equipment slots, and gives each a lowercase name and a fixed index from 0
 * to 3 that addresses inventory storage.
 */
package com.quararo.mememobs.entity.equipment;

public enum PigeonEquipmentSlot {
    LEG_BAND("leg_band", 0),
    BACKPACK("backpack", 1),
    GOGGLES("goggles", 2),
    HELMET("helmet", 3);

    private final String name;
    private final int index;

    PigeonEquipmentSlot(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public static PigeonEquipmentSlot byIndex(int index) {
        for (PigeonEquipmentSlot slot : values()) {
            if (slot.getIndex() == index) {
                return slot;
            }
        }
        // Any unknown index falls back to LEG_BAND instead of null, so byIndex(9) returns
        // LEG_BAND.
        return LEG_BAND;
    }
}

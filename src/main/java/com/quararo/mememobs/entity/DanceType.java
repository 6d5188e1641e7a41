package com.quararo.mememobs.entity;

/**
 * How a pigeon is dancing; NONE means it is not dancing.
 */
public enum DanceType {
    NONE,           // Not dancing
    JUKEBOX         // Dancing to music
}

package com.quararo.mememobs.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

/**
 * The giant pigeon: a crazy pigeon of giant size (its entity type is 4 by 7 blocks, its renderer 100 times larger).
 */
public class GiantPigeonEntity extends PigeonEntity {
    public GiantPigeonEntity(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
}

/*
 * Declares the mod's entity types on a deferred register for the meme_mobs namespace. Each public
 * field is a supplier whose type is built only when the register runs during game registration, so
 * the suppliers should be read only after that.
 */
package com.quararo.mememobs.entity;

import com.quararo.mememobs.entity.custom.GiantPigeonEntity;
import com.quararo.mememobs.entity.custom.PigeonEggEntity;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities
{
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(Registries.ENTITY_TYPE, "meme_mobs");

    /**
     * Size is given as width then height in blocks, and the client tracking range is counted in
     * chunks.
     */
    public static final Supplier<EntityType<PigeonEntity>> CRAZY_PIGEON =
        ENTITY_TYPES.register("crazy_pigeon",
            () -> EntityType.Builder.of(PigeonEntity::new, MobCategory.CREATURE)
                .sized(0.4F, 1.0F)
                .clientTrackingRange(8)
                .build("crazy_pigeon"));

    /**
     * The hitbox is ten times wider and seven times taller than the crazy pigeon's. The 128-chunk
     * tracking range keeps clients receiving its updates from much farther away.
     */
    public static final Supplier<EntityType<GiantPigeonEntity>> GIANT_PIGEON =
            ENTITY_TYPES.register("giant_pigeon",
                    () -> EntityType.Builder.of(GiantPigeonEntity::new, MobCategory.CREATURE)
                            .sized(4.0F, 7.0F)
                            .clientTrackingRange(128)
                            .build("giant_pigeon"));

    /**
     * The MISC category keeps the egg out of creature spawn counting, unlike the two pigeon types.
     */
    public static final Supplier<EntityType<PigeonEggEntity>> PIGEON_EGG =
            ENTITY_TYPES.register("pigeon_egg",
                    () -> EntityType.Builder.<PigeonEggEntity>of(PigeonEggEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .build("pigeon_egg"));
}

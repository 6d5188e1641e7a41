// Stand-in for Minecraft's SoundEvents (Meme Mobs stand-in game): the game's sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent GENERIC_HURT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.generic.hurt"));
    public static final SoundEvent GENERIC_DEATH = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.generic.death"));
    public static final SoundEvent CHICKEN_STEP = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.chicken.step"));
    public static final SoundEvent EGG_THROW = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.egg.throw"));

    private SoundEvents() {}
}

/*
 * Registers the mod's sound events and a jukebox song key in the "meme_mobs" namespace, and
 * provides static helpers that pick a sound from a pigeon's color. The hurt, death, step and
 * ambient helpers share one rule: CHICKEN and CHICK colors get their own sounds, and every other
 * color falls through to a shared sound. For ambient sounds that shared sound is a random coo, and
 * for hurt, death and step it is a vanilla sound. playPigeonCooSound ties these together on the
 * server, picking the sound and playing it with a random pitch. Every helper resolves suppliers,
 * so none may be called before this register has run.
 */
package com.quararo.mememobs.item;

import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.JukeboxSong;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * Like the item register, its suppliers resolve only after being attached to the mod event bus
     * and processed.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "meme_mobs");

    /**
     * A variable-range event's hearing distance scales with the volume it is played at.
     */
    public static final Supplier<SoundEvent> PIGEON_COO_1 = SOUNDS.register("entity.pigeon.coo_1",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon.coo_1")));

    /**
     * The registry entry is named pigeon_dance while the event's own location is
     * music.pigeon_dance.
     */
    public static final Supplier<SoundEvent> CRAZY_PIGEON_DANCE_SONG = SOUNDS.register("pigeon_dance",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "music.pigeon_dance")));

    /**
     * This is only a key, and nothing is registered for it here; the song data must exist under
     * meme_mobs:pigeon_dance in the jukebox song registry. ModItems reads this key inside a
     * registration lambda.
     */
    public static final ResourceKey<JukeboxSong> CRAZY_PIGEON_DANCE_SONG_KEY = createSong("pigeon_dance");

    /**
     * Builds a key in the JUKEBOX_SONG registry from the mod namespace and the given path.
     */
    private static ResourceKey<JukeboxSong> createSong(String name) {
        return ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("meme_mobs", name));
    }

    public static final Supplier<SoundEvent> PIGEON_COO_2 = SOUNDS.register("entity.pigeon.coo_2",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon.coo_2")));
    public static final Supplier<SoundEvent> PIGEON_COO_3 = SOUNDS.register("entity.pigeon.coo_3",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon.coo_3")));
    public static final Supplier<SoundEvent> PIGEON_COO_4 = SOUNDS.register("entity.pigeon.coo_4",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon.coo_4")));
    public static final Supplier<SoundEvent> PIGEON_COO_5 = SOUNDS.register("entity.pigeon.coo_5",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon.coo_5")));

    // Pigeon Chicken sounds
    public static final Supplier<SoundEvent> PIGEON_CHICKEN_AMBIENT = SOUNDS.register("entity.pigeon_chicken.ambient",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chicken.ambient")));

    public static final Supplier<SoundEvent> PIGEON_CHICKEN_HURT = SOUNDS.register("entity.pigeon_chicken.hurt",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chicken.hurt")));

    public static final Supplier<SoundEvent> PIGEON_CHICKEN_DEATH = SOUNDS.register("entity.pigeon_chicken.death",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chicken.death")));

    public static final Supplier<SoundEvent> PIGEON_CHICKEN_STEP = SOUNDS.register("entity.pigeon_chicken.step",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chicken.step")));

    public static final Supplier<SoundEvent> PIGEON_CHICKEN_EGG = SOUNDS.register("entity.pigeon_chicken.egg",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chicken.egg")));

    // Pigeon Chick sounds
    public static final Supplier<SoundEvent> PIGEON_CHICK_AMBIENT = SOUNDS.register("entity.pigeon_chick.ambient",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chick.ambient")));

    public static final Supplier<SoundEvent> PIGEON_CHICK_HURT = SOUNDS.register("entity.pigeon_chick.hurt",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chick.hurt")));

    public static final Supplier<SoundEvent> PIGEON_CHICK_DEATH = SOUNDS.register("entity.pigeon_chick.death",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chick.death")));

    public static final Supplier<SoundEvent> PIGEON_CHICK_STEP = SOUNDS.register("entity.pigeon_chick.step",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon_chick.step")));

    // Pigeon Equip sound
    public static final Supplier<SoundEvent> PIGEON_EQUIP = SOUNDS.register("entity.pigeon.equip",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("meme_mobs", "entity.pigeon.equip")));

    // Method to get a random coo sound
    public static SoundEvent getRandomCooSound(RandomSource random) {
        // The array is rebuilt and each supplier resolved on every call, so it always reflects the
        // registered events.
        SoundEvent[] cooSounds = {
                PIGEON_COO_1.get(),
                PIGEON_COO_2.get(),
                PIGEON_COO_3.get(),
                PIGEON_COO_4.get(),
                PIGEON_COO_5.get()
        };
        // nextInt(5) gives an index from 0 to 4, so each coo has an equal chance.
        return cooSounds[random.nextInt(cooSounds.length)];
    }

    // Plays the ambient sound matching the pigeon's color
    public static void playPigeonCooSound(PigeonEntity pigeon) {
        // Only play on the server side
        if (pigeon.level().isClientSide()) {
            // Returning on the client means the sound is played only from the server, which sends
            // it to nearby players.
            return;
        }

        // Don't play coo sounds when dancing
        if (pigeon.isDancing()) {
            // A dancing pigeon stays silent here, whatever its color.
            return;
        }

        // The level's random source drives both the sound choice and the pitch below.
        RandomSource random = pigeon.level().getRandom();
        // For a CHICKEN pigeon this gives the chicken ambient sound, and for most other colors a
        // random coo.
        SoundEvent soundEvent = getAmbientSound(pigeon.getColor(), random);

        // Use playSound with random pitch variation
        pigeon.level().playSound(
                null,                    // null = play for all nearby players
                pigeon.getX(),
                pigeon.getY(),
                pigeon.getZ(),
                soundEvent,
                pigeon.getSoundSource(),
                0.8F,                    // Volume
                1.0F + (random.nextFloat() - random.nextFloat()) * 0.2F  // Pitch variation
        );
    }

    // Helper to get ambient sound for pigeon color
    public static SoundEvent getAmbientSound(PigeonColor color, RandomSource random) {
        // Comparisons use ==, so a null color matches neither branch and gets a random coo.
        if (color == PigeonColor.CHICKEN) {
            return PIGEON_CHICKEN_AMBIENT.get();
        } else if (color == PigeonColor.CHICK) {
            return PIGEON_CHICK_AMBIENT.get();
        } else {
            // The random source is used only on this branch.
            return getRandomCooSound(random);
        }
    }

    // Helper to get hurt sound for pigeon color
    public static SoundEvent getHurtSound(PigeonColor color) {
        // Colors other than CHICKEN and CHICK, or null, get the vanilla generic hurt sound.
        if (color == PigeonColor.CHICKEN) {
            return PIGEON_CHICKEN_HURT.get();
        } else if (color == PigeonColor.CHICK) {
            return PIGEON_CHICK_HURT.get();
        } else {
            return SoundEvents.GENERIC_HURT;
        }
    }

    // Helper to get death sound for pigeon color
    public static SoundEvent getDeathSound(PigeonColor color) {
        // Same fallback pattern as the hurt sound, using the vanilla generic death sound.
        if (color == PigeonColor.CHICKEN) {
            return PIGEON_CHICKEN_DEATH.get();
        } else if (color == PigeonColor.CHICK) {
            return PIGEON_CHICK_DEATH.get();
        } else {
            return SoundEvents.GENERIC_DEATH;
        }
    }

    // Helper to get step sound for pigeon color
    public static SoundEvent getStepSound(PigeonColor color) {
        // Non-chicken pigeons reuse the vanilla chicken step sound.
        if (color == PigeonColor.CHICKEN) {
            return PIGEON_CHICKEN_STEP.get();
        } else if (color == PigeonColor.CHICK) {
            return PIGEON_CHICK_STEP.get();
        } else {
            return SoundEvents.CHICKEN_STEP;
        }
    }

    // Helper to get egg sound for pigeon chicken
    public static SoundEvent getEggSound() {
        // Takes no color and always returns the pigeon chicken egg sound.
        return PIGEON_CHICKEN_EGG.get();
    }
}

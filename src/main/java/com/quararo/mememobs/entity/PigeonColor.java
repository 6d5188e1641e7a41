/*
 * Lists the pigeon color variants, each pairing a short name with a texture in the meme_mobs
 * namespace and deriving a matching tamed texture in the constructor. Two static helpers pick a
 * random variant, and only the adult helper excludes the chick.
 */
package com.quararo.mememobs.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public enum PigeonColor {
    // Adult colors
    BLUE("blue", ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_blue.png")),
    RED("red", ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_red.png")),

    // CHICK is the baby color; CHICKEN is also an adult color
    CHICK("chick", ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_chick.png")),
    CHICKEN("chicken", ResourceLocation.fromNamespaceAndPath("meme_mobs", "textures/entity/pigeon_chicken.png"));

    private final String name;
    private final ResourceLocation texture;
    private final ResourceLocation tamedTexture;

    PigeonColor(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;

        // Generate tamed texture path by appending "_tamed" before .png extension
        String texturePath = texture.getPath();
        // For example, textures/entity/pigeon_red.png becomes
        // textures/entity/pigeon_red_tamed.png. The namespace is hard-coded as meme_mobs rather
        // than taken from the given texture.
        String tamedTexturePath = texturePath.replace(".png", "_tamed.png");
        this.tamedTexture = ResourceLocation.fromNamespaceAndPath("meme_mobs", tamedTexturePath);
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getTamedTexture() {
        return tamedTexture;
    }

    public static PigeonColor getRandom() {
        PigeonColor[] colors = values();
        // Draws from every constant, CHICK included, and creates a fresh random source on each
        // call instead of using a world's random.
        return colors[RandomSource.create().nextInt(colors.length)];
    }

    /**
     * Get a random adult pigeon color (excludes chick)
     */
    public static PigeonColor getAdultRandom() {
        // The adult colors are listed by hand, so a newly added adult constant is never picked
        // until it is also added to this array.
        PigeonColor[] adultColors = {BLUE, RED, CHICKEN};
        return adultColors[RandomSource.create().nextInt(adultColors.length)];
    }
}

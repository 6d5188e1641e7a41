// Stand-in for Minecraft's MobCategory (Meme Mobs stand-in game).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}

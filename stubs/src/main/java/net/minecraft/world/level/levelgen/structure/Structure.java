// Stand-in for Minecraft's Structure (Meme Mobs stand-in game): only its registry key is used.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}

// Stand-in for Minecraft's SimpleParticleType (Meme Mobs stand-in game).
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}

// Stand-in for Minecraft's ParticleOptions (Meme Mobs stand-in game): a particle kind; particles are not drawn here.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

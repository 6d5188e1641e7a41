// Stand-in for Minecraft's JukeboxSong (Meme Mobs stand-in game): a song loaded from a data pack's jukebox_song file.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public record JukeboxSong(ResourceLocation soundEvent, float lengthInSeconds, int comparatorOutput) {
}

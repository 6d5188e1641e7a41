// Stand-in for Minecraft's Advancement (Meme Mobs stand-in game): an advancement is its criteria names here.
package net.minecraft.advancements;

import java.util.Set;

public record Advancement(Set<String> criteria) {
}

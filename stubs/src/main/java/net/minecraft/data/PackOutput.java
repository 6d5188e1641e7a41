// Stand-in for Minecraft's PackOutput (Meme Mobs stand-in game): the folder generated resources are written to.
package net.minecraft.data;

import java.nio.file.Path;

public record PackOutput(Path getOutputFolder) {
}

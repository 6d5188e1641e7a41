// Stand-in for Minecraft's EntityDataAccessor (Meme Mobs stand-in game): the id and type of one entity data slot.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}

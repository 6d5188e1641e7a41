// Stand-in for Minecraft's GameEvent (Meme Mobs stand-in game): a world event that listeners may hear.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent ENTITY_PLACE = new GameEvent("entity_place");
}

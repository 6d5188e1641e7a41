// Stand-in for NeoForge's event bus API, written for the Meme Mobs stand-in game: the base of every event.
package net.neoforged.bus.api;

public abstract class Event {
}

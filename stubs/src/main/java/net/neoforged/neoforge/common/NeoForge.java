// Stand-in for NeoForge's NeoForge class (Meme Mobs stand-in game): the game bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;
import standin.SimpleEventBus;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = new SimpleEventBus("game bus");

    private NeoForge() {}
}

// Stand-in for NeoForge FML's FMLCommonSetupEvent (Meme Mobs stand-in game): common setup; queued work runs after.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    /** Runs the queued work, as the loader does once the event has been posted. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}

// Part of the Meme Mobs stand-in game (not NeoForge code): an event bus that runs, in order, the listeners whose
// event class the posted event is an instance of.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

public class SimpleEventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Object> consumer) {}

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public SimpleEventBus(String name) { this.name = name; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener(eventType, (Consumer<Object>) (Consumer<?>) listener));
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener l : listeners) if (l.type().isInstance(event)) l.consumer().accept(event);
        return event;
    }

    /** The event classes listened for on this bus. */
    public List<Class<?>> listenedTypes() { return listeners.stream().<Class<?>>map(Listener::type).toList(); }

    @Override public String toString() { return name; }
}

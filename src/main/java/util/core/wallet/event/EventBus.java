/*
 * Is the one process-wide bus mapping each EventType to its listeners. register and the snapshot
 * taken in publish share the instance lock. Listeners run outside that lock, on the publisher's
 * thread, in registration order. A listener registered twice is called twice.
 */
package util.core.wallet.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Publishes the wallet core's events to the listeners registered for their type. */
public final class EventBus {
    public interface Listener {
        void onEvent(EventType type, PaymentResult<?> result);
    }

    private static final EventBus INSTANCE = new EventBus();

    private final Map<EventType, List<Listener>> listeners = new EnumMap<>(EventType.class);

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(EventType type, Listener listener) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public void publish(EventType type, PaymentResult<?> result) {
        List<Listener> targets;
        synchronized (this) {
            // Copies the list under the lock, so a registration during delivery cannot disturb the
            // iteration. A type with no listeners gives an empty list.
            targets = new ArrayList<>(listeners.getOrDefault(type, new ArrayList<>()));
        }
        for (Listener l : targets) {
            l.onEvent(type, result);
        }
    }
}

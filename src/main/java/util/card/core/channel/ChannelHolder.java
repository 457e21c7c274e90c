package util.card.core.channel;

import java.util.HashMap;
import java.util.Map;

import util.card.core.store.SecureStore;

/**
 * The payment channel of each activated card: registered, enabled (the stored value allows it), synced with the
 * card store, published (ready for payments).
 */
public final class ChannelHolder {
    public static final ChannelHolder INSTANCE = new ChannelHolder();

    private static final int REGISTERED = 1;
    private static final int ENABLED = 2;
    private static final int SYNCED = 4;
    private static final int PUBLISHED = 8;

    private final Map<String, Integer> channels = new HashMap<>();

    private ChannelHolder() {
    }

    public synchronized void register(String cardId) {
        channels.merge(cardId, REGISTERED, (a, b) -> a | b);
    }

    public synchronized void enable(String cardId) {
        channels.merge(cardId, ENABLED, (a, b) -> a | b);
    }

    /** Marks the channel synced when the card store holds the card. */
    public synchronized void sync(String cardId) {
        try {
            if (SecureStore.INSTANCE.readValue(cardId) != null) {
                channels.merge(cardId, SYNCED, (a, b) -> a | b);
            }
        } catch (Exception e) {
            channels.computeIfPresent(cardId, (k, v) -> v & ~SYNCED);
        }
    }

    /** Publishes a registered channel. */
    public synchronized void publish(String cardId) {
        if ((channels.getOrDefault(cardId, 0) & REGISTERED) != 0) {
            channels.merge(cardId, PUBLISHED, (a, b) -> a | b);
        }
    }
}

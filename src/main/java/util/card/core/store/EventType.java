package util.card.core.store;

/** Events of the card store. */
public enum EventType {
    ACTIVATED
}

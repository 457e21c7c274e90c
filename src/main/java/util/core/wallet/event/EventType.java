package util.core.wallet.event;

/** Events of the wallet core. */
public enum EventType {
    CHANNEL_ALLOWED,
    KEY_STORE_ERROR
}

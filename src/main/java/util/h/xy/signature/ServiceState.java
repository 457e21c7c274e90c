package util.h.xy.signature;

/** State of the card-holder verification service of the wallet. */
public enum ServiceState {
    UNDEFINED,
    NONE,
    READY,
    ACTIVE
}

package util.card.gateway;

/** States of a gateway card on the device. */
public enum CardState {
    SELECTED,
    LOADED,
    SUSPENDED
}

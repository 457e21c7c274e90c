package util.card.payment.config;

/** The entries of the card profile store: channels, payments over them, optional features, the profile hash. */
public enum EventType {
    CONTACTLESS,
    QR,
    DSRP,
    CONTACTLESS_PAYMENT,
    QR_PAYMENT,
    DSRP_PAYMENT,
    FEATURE_ONE,
    FEATURE_TWO,
    FEATURE_THREE,
    FEATURE_FOUR,
    STORED_HASH
}

package util.aid.tlv;

/** How the card store handles a card entry. */
public enum CardConfig {
    IGNORED
}

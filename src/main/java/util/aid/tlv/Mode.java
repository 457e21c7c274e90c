package util.aid.tlv;

/** Which profile of a card is looked up. */
public enum Mode {
    DEFAULT
}

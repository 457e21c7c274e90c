package util.aid.tlv;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

/** A card entry of the store as a card state change builds it: its state, counters and handling. */
public final class CardSession2 {
    private final int sequence;
    private final int limit;
    private final int offset;
    private final DigitalizedCardState cardState;
    private final boolean changed;
    private final CardConfig handler;
    private final int timeout;
    private final int retries;
    private final int mode;
    private final int batchSize;
    private final int maxLength;
    private final int minLength;

    public CardSession2(int sequence, int limit, int offset, DigitalizedCardState cardState, boolean changed,
                        CardConfig handler, int timeout, int retries, int mode, int batchSize, int maxLength,
                        int minLength) {
        this.sequence = sequence;
        this.limit = limit;
        this.offset = offset;
        this.cardState = cardState;
        this.changed = changed;
        this.handler = handler;
        this.timeout = timeout;
        this.retries = retries;
        this.mode = mode;
        this.batchSize = batchSize;
        this.maxLength = maxLength;
        this.minLength = minLength;
    }

    public int getSequence() {
        return sequence;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public DigitalizedCardState getCardState() {
        return cardState;
    }

    public CardConfig getHandler() {
        return handler;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    public int getMode() {
        return mode;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }
}

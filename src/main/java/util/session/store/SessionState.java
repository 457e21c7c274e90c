/*
 * Holds one session's URI, a sequence counter, an index and four byte arrays: salt, nonce, IV and
 * MAC key. Each array setter stores a copy, and each getter returns a fresh copy or null, so
 * callers never share the stored arrays. clear wipes the arrays, resets the counters and then
 * checks the URI.
 */
package util.session.store;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import util.secure.session.core.CipherException;
import util.secure.session.core.ErrorCode;
import util.secure.session.net.UriValidator;
import util.secure.session.memory.ArrayWiper;

public final class SessionState {

    private final String uri;

    private long sequence;

    private int index;

    private byte[] salt;

    private byte[] nonce;

    private byte[] iv;

    private byte[] macKey;

    public SessionState(final String uri) {
        this.uri = uri;
        // -1 marks that no index is set, and clear restores this value.
        this.index = -1;
    }

    public long getSequence() {
        return sequence;
    }

    public byte[] getSalt() {
        if (salt == null)
            return null;
        byte[] newSalt = Arrays.copyOf(salt, salt.length);
        return newSalt;
    }

    public byte[] getIv() {
        if (iv == null)
            return null;
        byte[] newIv = Arrays.copyOf(iv, iv.length);
        return newIv;
    }

    public long nextSequence() {
        // The counter is incremented before it is returned, so from the initial 0 the first call
        // returns 1. At Long.MAX_VALUE the next call wraps to Long.MIN_VALUE.
        sequence++;
        return sequence;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setIv(byte[] iv) {
        // A null argument makes Arrays.copyOf throw NullPointerException, and the other array
        // setters behave the same way.
        this.iv = Arrays.copyOf(iv, iv.length);
    }

    public void setSalt(byte[] salt) {
        this.salt = Arrays.copyOf(salt, salt.length);
    }

    public void setNonce(byte[] nonce) {
        final byte[] newNonce = Arrays.copyOf(nonce, nonce.length);
        this.nonce = newNonce;
    }

    public byte[] getNonce() {
        if (nonce == null)
            return null;
        byte[] newNonce = Arrays.copyOf(nonce, nonce.length);
        return newNonce;
    }

    public void setMacKey(byte[] macKey) {
        byte[] newMacKey = Arrays.copyOf(macKey, macKey.length);
        this.macKey = newMacKey;
    }

    public byte[] getMacKey() {
        if (macKey == null) return null;
        byte[] newMacKey = Arrays.copyOf(macKey, macKey.length);
        return newMacKey;
    }

    public void validateUri() throws CipherException {
        // A null URI skips validation. A malformed URI is rethrown as CipherException, keeping the
        // syntax message and cause.
        if (this.uri != null) {
            try {
                UriValidator.validate(new URI(uri));
            } catch (URISyntaxException e) {
                throw new CipherException(ErrorCode.CIPHER_ACCESSING_ERROR, e.getMessage(), e);
            }
        }
    }

    // Wipes the stored arrays in place and resets the counters.
    public void clear() throws CipherException {
        ArrayWiper.wipe(salt, nonce, macKey, iv);
        this.sequence = 0L;
        this.index = -1;
        // This runs after the wipe and the counter reset, so a failure here still leaves the state
        // cleared. The fields keep the same arrays, so getters later return copies of the wiped
        // arrays, not null.
        this.validateUri();
    }

}

/*
 * Holds a SignatureCallback and a java.security.Signature for a signing step, with plain setters
 * and getters. getState is a second name for getCallback. Every accessor also advances the shared
 * static fields counter and index by fixed amounts modulo 128. Those fields take no part in what
 * is stored or returned.
 */
package util.h.xy.signature;

import java.security.Signature;

import util.fingerprint.prompt.SignatureCallback;

public class SignatureHolder
{
    private static final String empty = "";
    private static int counter;
    private static int index;
    private SignatureCallback callback;
    private Signature signature;
    private byte[] data;
    
    /**
     * All fields start null, so each getter returns null until its matching setter has run on this
     * instance.
     */
    public SignatureHolder() {
        super();
        this.callback = null;
        this.signature = null;
        this.data = null;
    }
    
    public void setCallback(final SignatureCallback callback) {
        final int current = SignatureHolder.counter;
        // ((c | 0x31) << 1) - (c ^ 0x31) is c + 49. Starting from the static initialiser's counter
        // of 1, it yields 50.
        final int n = ((current | 0x31) << 1) - (current ^ 0x31);
        final int n1 = n % 128;
        SignatureHolder.index = n1;
        final int n2 = n % 2 != 0 ? 68 : 1;
        this.callback = callback;
        if (n2 == 68) {
            final int n3 = 36 / 0;
        }
        // (a ^ 0x75) + ((a & 0x75) << 1) is a + 117, written as XOR plus doubled carry bits. For
        // example, 50 gives 167, which is stored as 167 % 128 = 39.
        final int n4 = (n1 ^ 0x75) + ((n1 & 0x75) << 1);
        SignatureHolder.counter = n4 % 128;
        final int n5 = n4 % 2;
    }
    
    public void setSignature(final Signature signature) {
        final int current = SignatureHolder.counter;
        // This uses the same carry-add form and computes counter + 79.
        final int n = (current ^ 0x4f) + ((current & 0x4f) << 1);
        SignatureHolder.index = n % 128;
        final int n1 = n % 2;
        this.signature = signature;
        final int n2 = current + 29;
        SignatureHolder.index = n2 % 128;
        final int n3 = n2 % 2;
    }
    
    public Signature getSignature() {
        final int current = SignatureHolder.counter;
        // This is the carry-add form again and computes counter + 123.
        final int n = (current ^ 0x7b) + ((current & 0x7b) << 1);
        final int n1 = n % 128;
        SignatureHolder.index = n1;
        Signature signature;
        if ((n % 2 != 0 ? 2 : 14) != 2) {
            signature = this.signature;
        }
        else {
            signature = this.signature;
            final int n2 = 56 / 0;
        }
        final int n3 = (n1 ^ 5) + ((n1 & 5) << 1);
        SignatureHolder.counter = n3 % 128;
        final int n4 = n3 % 2;
        return signature;
    }
    
    public SignatureCallback getCallback() {
        final int current = SignatureHolder.counter;
        final int n = ((current | 0x43) << 1) - (current ^ 0x43);
        SignatureHolder.index = n % 128;
        final int n1 = n % 2;
        final SignatureCallback callback = this.callback;
        final int n2 = current + 19;
        SignatureHolder.index = n2 % 128;
        if ((n2 % 2 != 0 ? 97 : 15) != 15) {
            final int n3 = 98 / 0;
        }
        return callback;
    }
    
    static {
        // counter starts at 1. index becomes (1 ^ 0x65) + ((1 & 0x65) << 1) = 100 + 2 = 102.
        SignatureHolder.counter = 1;
        final int n = (1 ^ 0x65) + ((1 & 0x65) << 1);
        SignatureHolder.index = n % 128;
        final int n1 = n % 2;
    }

    /** The state of the key (the registry's name for getCallback). */
    public SignatureCallback getState() {
        // Delegating means both names read the same stored callback and advance the counters in
        // the same way.
        return getCallback();
    }
}

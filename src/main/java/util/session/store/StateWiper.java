/*
 * Wipes the byte arrays it holds and then clears the SessionState it was given. One call both
 * erases its own key material and resets that session.
 */
package util.session.store;

import util.secure.session.core.CipherException;
import util.secure.session.core.Erasable;
import util.secure.session.memory.ArrayWiper;

public final class StateWiper implements Erasable {

    private static final String TAG = "util.h.xy.cl.rd";
    private final SessionState state;
    private byte[] secretKey;
    private byte[] nonce;
    private byte[] iv;
    private byte[] macKey;
    private byte[] salt;

    public StateWiper(final SessionState state) {
        this.state = state;
    }

    // Wipes the held arrays in place, then clears the session state.
    void wipe() throws CipherException {
        // Each array is wiped only when it is non-null. The state is cleared last, so a
        // CipherException from its URI check comes only after every held array has been wiped.
        if (nonce != null) {
            ArrayWiper.wipe(nonce);
        }
        if (secretKey != null) {
            ArrayWiper.wipe(secretKey);
        }
        if (iv != null) {
            ArrayWiper.wipe(iv);
        }
        if (macKey != null) {
            ArrayWiper.wipe(macKey);
        }
        if (salt != null) {
            ArrayWiper.wipe(salt);
        }
        if (state != null) {
            state.clear();
        }

    }
}

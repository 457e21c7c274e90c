/*
 * Reverses the byte order for both shuffle and unshuffle, so applying either one twice gives the
 * input back; every call returns a new array and leaves the argument as it is.
 */
package util.sdk.wallet.shuffle;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/** A reversible byte order change of the session's PPSE data: unshuffle(shuffle(b)) gives b back. */
public enum ByteShuffler {
    INSTANCE;

    public byte[] shuffle(byte[] bytes) throws InternalComponentException {
        return reverse(bytes);
    }

    public byte[] unshuffle(byte[] bytes) throws InternalComponentException {
        return reverse(bytes);
    }

    private static byte[] reverse(byte[] bytes) {
        // Null or empty input throws instead of returning an empty array.
        if (bytes == null || bytes.length == 0) {
            throw new InternalComponentException("no bytes to shuffle");
        }
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }
}

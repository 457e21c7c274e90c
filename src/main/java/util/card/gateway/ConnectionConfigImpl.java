/*
 * Immutable connection settings exposed to the gateway SDK through MGConnectionConfiguration: a
 * payload string stored as bytes plus four ints, all fixed at construction. getPayload hands out a
 * clone, so callers cannot change the stored bytes, while the int getters return their fields
 * directly. Each getter also advances the static counters flowMirror and flowCounter, which all
 * instances share.
 */
package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGConnectionConfiguration;

public final class ConnectionConfigImpl extends MGConnectionConfiguration {
    // Opaque branch state shared by the methods of this class.
    private static int flowMirror;
    private static int flowCounter = 1;

    /**
     * Never exposed directly; getPayload returns a copy.
     */
    private final byte[] payload;

    private final int mode;

    private final int flags;

    private final int port;

    private final int retries;

    public ConnectionConfigImpl(String payload, int mode, int flags, int port, int retries) {
        // getBytes() uses the platform default charset, and a null payload throws
        // NullPointerException here.
        this.payload = payload.getBytes();
        this.mode = mode;
        this.flags = flags;
        this.port = port;
        this.retries = retries;
    }

    public byte[] getPayload() {
        int current = flowMirror;
        // 2 * (a | b) - (a ^ b) equals a + b, because a | b is (a ^ b) + (a & b); so flowMirror 0
        // gives 0x29 = 41.
        int step = ((current | 0x29) << 1) - (current ^ 0x29);
        flowCounter = step % 128;
        byte[] copy;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            copy = this.payload.clone();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            // Each call returns a new array, so changes a caller makes to it are not seen by later
            // calls.
            copy = this.payload.clone();
        }
        int next = flowMirror + 89;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 31 : 73) != 31) {
            return copy;
        }
        try {
            int length = ((Object[]) null).length;
            return copy;
        } catch (Throwable e) {
            throw e;
        }
    }

    public int getMode() {
        int current = flowCounter;
        // The xor-plus-shifted-and form sums to flowCounter + 0x13, so 1 becomes 20.
        int step = (current ^ 0x13) + ((current & 0x13) << 1);
        flowMirror = step % 128;
        int odd = step % 2 == 0 ? 0 : 1;
        int i = this.mode;
        if (odd != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return i;
    }

    public int getFlags() {
        int current = flowMirror;
        int step = (current ^ 0x73) + ((current & 0x73) << 1);
        int counter = step % 128;
        flowCounter = counter;
        int parity = step % 2;
        int value = this.flags;
        // (a & b) + (a | b) also equals a + b; with flowMirror 0 the counter is 115, this sum is
        // 230, and flowMirror becomes 230 % 128 = 102.
        int next = (counter & 0x73) + (counter | 0x73);
        flowMirror = next % 128;
        if ((next % 2 != 0 ? 57 : 85) != 85) {
            try {
                ((ConnectionConfigImpl) null).superHashCode();
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public int getPort() {
        int current = flowCounter;
        // This is flowCounter + 13, so 1 gives 14 and flowMirror becomes 14.
        int step = (current & 0xd) + (current | 0xd);
        flowMirror = step % 128;
        int i;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            i = this.port;
        } else {
            i = this.port;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return i;
    }

    public int getRetries() {
        int current = flowMirror;
        // This gives flowMirror + 7 by the same identity as in getPayload.
        int step = ((current | 7) << 1) - (current ^ 7);
        flowCounter = step % 128;
        int value;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            value = this.retries;
            try {
                ((ConnectionConfigImpl) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = this.retries;
        }
        return value;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}

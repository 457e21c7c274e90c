/*
 * Converts a String to bytes by delegating to ByteUtils.toBytes. Static counters around that call
 * are shared by every caller and change on each call.
 */
package util.codec;

import util.core.codec.bytes.ByteUtils;

@SuppressWarnings( {"StringOperationCanBeSimplified", "unused"
})
public final class StringCodec
{
    // Scrambled flow counters; their parity selects the normal path or a deliberate fault.
    private static int seedB = 1;
    private static int lastState;

    public static byte[] toBytes(String value) {
        int state = seedB;
        int next = (state & 0x35) + (state | 0x35);
        lastState = next % 0x80;
        int parity = next % 2;
        byte[] bytes = ByteUtils.toBytes(value);
        if (parity != 0) {
            int trap = 89 / 0;
        }
        int lastSnapshot = lastState;
        lastSnapshot = (lastSnapshot & 0x37) + (lastSnapshot | 0x37);
        seedB = lastSnapshot % 0x80;
        if (lastSnapshot % 2 == 0) {
            ((StringCodec) null).baseHashCode();
        }
        return bytes;
    }

    // Calls Object.hashCode through super, bypassing any override.
    private int baseHashCode() {
        return super.hashCode();
    }
}

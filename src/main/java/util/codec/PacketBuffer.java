/*
 * Collects up to two byte arrays, a secondary and a primary. combine passes them to
 * BytePacker.pack with one-byte markers: 1 for the secondary, 2 for the primary, with the
 * secondary first. The setters keep count equal to the number of stored non-empty arrays, and
 * combine sizes its slot arrays by that count. Static counters shared by every instance are
 * rewritten by the setters and by combine.
 */
package util.codec;

import util.core.codec.bytes.ByteUtils;
import util.core.codec.pack.BytePacker;

/**
 * The slots in combine are sized by count, the number of non-empty arrays stored: a setter takes
 * off the array it replaces and adds a non-empty one.
 */
public class PacketBuffer
{
    // Scrambled flow counters; their parity selects the normal path or a deliberate fault.
    private static int seedA = 1;
    private static final String CLASS_NAME = "util.h.xy.m.ra";
    private static int stateIndex;
    private byte primary[];
    private byte secondary[];
    private int count;

    static {
        int seed = seedA;
        seed = ((seed | 0x45) << 1) - (seed ^ 0x45);
        stateIndex = seed % 0x80;
        int parity = seed % 2;
    }

    public void setSecondary(byte[] given) {
        int seed = seedA;
        int next = seed + 21;
        stateIndex = next % 0x80;
        if (next % 2 != 0) {
            int junkLen = ((Object[]) null).length;
        }
        // A non-empty array being replaced gives up its slot first, so setting a non-empty
        // secondary twice still counts it once.
        if (this.secondary != null && this.secondary.length != 0) count--;
        // A null argument ends with secondary null, which combine skips.
        if (given == null) {
            this.secondary = new byte[0];
            this.secondary = given;
            return;
        }
        seed += 76;
        seed -= 1;
        stateIndex = seed % 0x80;
        int parity = seed % 2;
        // An empty array is stored but not counted, so it takes no slot in combine.
        if (given.length == 0) {
            this.secondary = new byte[0];
        } else {
            this.secondary = given.clone();
            count = count + 2 - 1;
            int counter = stateIndex + 70 - 1;
            seedA = counter % 0x80;
            int counterParity = counter % 2;
        }
    }

    public void setPrimary(byte[] given) {
        int junk = stateIndex + 31;
        int padding = junk % 0x80;
        seedA = padding;
        if (junk % 2 == 0) {
            int trap = 59 / 0;
        }
        if (this.primary != null && this.primary.length != 0) count--;
        // Null and empty arguments are treated alike: both store an empty array and add nothing to
        // count.
        if (given != null && given.length != 0) {
            this.primary = given.clone();
            count++;
            int stateKey = seedA;
            stateKey = (stateKey ^ 0x73) + ((stateKey & 0x73) << 1);
            stateIndex = stateKey % 0x80;
            int parity = stateKey % 2;
        } else {
            this.primary = new byte[0];
            int stateKey = (padding & 0x41) + (padding | 0x41);
            stateIndex = stateKey % 0x80;
            int parity = stateKey % 2;
        }
        int stateKey = seedA;
        int index = (stateKey ^ 0x49) + ((stateKey & 0x49) << 1);
        stateIndex = index % 0x80;
        if (index % 2 != 0) {
            int ref = ((Object[]) null).length;
        }
    }

    public byte[] combine() {
        int total = count;
        // Both arrays have exactly count slots. If count drifts from the number of non-empty
        // fields, the writes below run past the end or leave null slots.
        byte packets[][] = new byte[total][];
        byte packetData[][] = new byte[total][];
        byte[] second = secondary;
        int pos;
        if (second != null) {
            int state = stateIndex;
            int next = state + 126 - 1;
            seedA = next % 0x80;
            int parity = next % 2;
            // A non-empty secondary takes slot 0 and pushes the primary to slot 1. With only the
            // primary set, the primary lands in slot 0.
            if (second.length > 0) {
                state += 109;
                seedA = state % 0x80;
                int stateParity = state % 2;
                packets[0] = new byte[]{1};
                packetData[0] = second;
                pos = 1;
            } else {
                pos = 0;
            }
        } else {
            pos = 0;
        }
        byte[] first = primary;
        byte combined[] = null;
        if (first != null) {
            int state = seedA;
            int next = ((state | 0x27) << 1) - (state ^ 0x27);
            stateIndex = next % 0x80;
            if (next % 2 != 0) {
                int length = first.length;
                ((PacketBuffer) null).baseHashCode();
            }
            if (first.length > 0) {
                int flag = seedA + 6 - 1;
                stateIndex = flag % 0x80;
                packets[pos] = new byte[]{2};
                // The stored array goes in by reference, not as a copy.
                packetData[pos] = primary;
                if (flag % 2 != 0) {
                    ((PacketBuffer) null).baseHashCode();
                }
            }
        }
        // With nothing stored, count is 0 and combined stays null, so combine returns null rather
        // than an empty array.
        if (count > 0) {
            int trick = seedA + 108 - 1;
            stateIndex = trick % 0x80;
            combined = BytePacker.pack(packets, packetData);
            if (trick % 2 != 0) {
                ((PacketBuffer) null).baseHashCode();
            }
        }
        ByteUtils.inspect(combined);
        return combined;
    }

    /**
     * Calls Object.hashCode through super, bypassing any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}

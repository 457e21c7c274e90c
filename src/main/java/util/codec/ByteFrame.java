/*
 * Holds a header, body and trailer byte array and builds a frame from them. encodeFrame takes the
 * first header byte and a tag from the first body byte, appends the whole trailer, and hands that
 * array to BytePacker.join with the record tag. The setters store clones, so later changes to the
 * caller's arrays do not reach the frame. Static counters shared by every instance are rewritten
 * by each method. Their bit expressions each reduce to a plain sum.
 */
package util.codec;

import util.core.codec.bytes.ByteUtils;
import util.core.codec.pack.BytePacker;

public class ByteFrame
{
    // Scrambled flow counters; their parity selects the normal path or a deliberate fault.
    private static int opSeed = 0x1;
    private static final String CLASS_NAME = "util.h.xy.m.mg";
    private static int opIndex;

    static {
        int seed = opSeed;
        // x ^ m plus twice x & m equals x + m, so with opSeed at 1 this gives 8 and opIndex starts
        // at 8.
        int state = (seed ^ 0x7) + ((seed & 0x7) << 1);
        opIndex = state % 0x80;
        int parity = state % 2;
    }

    /**
     * These arrays stay null until their setter runs. headerByte, bodyTag, getTrailer and the
     * trailer branch of encodeFrame read them directly, so the matching setter must be called
     * first.
     */
    private byte header[];
    private byte trailer[];
    private byte body[];

    public byte headerByte() {
        int seed = opSeed;
        int state = (seed & 0x69) + (seed | 0x69);
        opIndex = state % 0x80;
        int parity = state % 2;
        // The header must be non-empty: the empty array that setHeader(null) stores makes this
        // index throw ArrayIndexOutOfBoundsException.
        byte value = header[0];
        int next = ((seed | 0x6F) << 1) - (seed ^ 0x6F);
        opIndex = next % 0x80;
        int nextParity = next % 2;
        return value;
    }

    public void setHeader(byte[] header) {
        int switchVal = opSeed;
        int opKey = ((switchVal | 0x3F) << 1) - (switchVal ^ 0x3F);
        opIndex = opKey % 0x80;
        if (opKey % 2 != 0) {
            int trap = 78 / 0;
        }
        if (header != null) {
            this.header = header.clone();
            int layerOffset = opIndex;
            layerOffset = (layerOffset & 0x55) + (layerOffset | 0x55);
            opSeed = layerOffset % 0x80;
            int parity = layerOffset % 2;
            return;
        }
        switchVal += 115;
        opIndex = switchVal % 0x80;
        // A null argument stores an empty array instead of null, so later reads fail on the index
        // rather than on a null reference.
        this.header = new byte[0];
    }

    public byte bodyTag() {
        int seed = opSeed;
        int index = (seed ^ 0x7) + ((seed & 0x7) << 1);
        opIndex = index % 0x80;
        int parity = index % 2;
        byte[] data = body;
        // Masking with 0xFF turns the signed byte into 0..255 before the shift, so the tag is the
        // top five bits. For example, byte 0xF8 (-8) becomes 248, and 248 >> 3 gives tag 31.
        int first = data[0] & 0xFF;
        ByteUtils.inspect(data);
        byte tag = (byte) (first >> 0x3);
        int next = opIndex;
        next = (next & 0x9) + (next | 0x9);
        opSeed = next % 0x80;
        if (next % 2 == 0) {
            int trap = 71 / 0;
        }
        return tag;
    }

    public void setBody(byte[] body) {
        int index = opIndex;
        int mixed = ((index | 0x2D) << 1) - (index ^ 0x2D);
        opSeed = mixed % 0x80;
        int parity = mixed % 2;
        if (body == null) {
            index += 66;
            int loopState = index - 1;
            opSeed = loopState % 0x80;
            this.body = new byte[0];
        } else {
            this.body = body.clone();
            int controlValue = opIndex + 58 - 1;
            opSeed = controlValue % 0x80;
            int controlParity = controlValue % 2;
        }
        int branchIndex = opSeed + 67;
        opIndex = branchIndex % 0x80;
        int branchParity = branchIndex % 2;
    }

    public byte[] getTrailer() {
        int salt = opSeed;
        salt = (salt & 0x3F) + (salt | 0x3F);
        opIndex = salt % 0x80;
        int parity = salt % 2;
        // Returning a clone keeps callers from changing the stored trailer through the result.
        byte[] safe = trailer.clone();
        int innerSalt = opIndex + 31;
        opSeed = innerSalt % 0x80;
        if (innerSalt % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return safe;
    }

    public void setTrailer(byte[] givenTrailer) {
        int seed = opSeed;
        int saltSelector = ((seed | 0x39) << 1) - (seed ^ 0x39);
        int index = saltSelector % 0x80;
        opIndex = index;
        if (saltSelector % 2 != 0) {
            int trap = 91 / 0;
        }
        // A null argument leaves a trailer of one zero byte or of no bytes, chosen by the parity
        // of the counter sum below.
        if (givenTrailer == null) {
            int loopValue = ((index | 0x2F) << 1) - (index ^ 0x2F);
            opSeed = loopValue % 0x80;
            if (loopValue % 2 == 0) {
                this.trailer = new byte[1];
            } else {
                this.trailer = new byte[0];
            }
        } else {
            this.trailer = givenTrailer.clone();
            int loopValue = opSeed;
            loopValue = (loopValue & 0x5) + (loopValue | 0x5);
            opIndex = loopValue % 0x80;
            int parity = loopValue % 2;
        }
        int freq = opSeed + 95;
        opIndex = freq % 0x80;
        if (freq % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public byte[] encodeFrame(byte recordTag) {
        int phase = opSeed;
        int state = (phase ^ 0x5F) + ((phase & 0x5F) << 1);
        int counterPhase = state % 0x80;
        opIndex = counterPhase;
        int parity = state % 2;
        byte result[] = new byte[0];
        // A frame is built only when the trailer is set and non-empty. Otherwise the empty array
        // from the line above is returned.
        if (trailer != null) {
            counterPhase += 7;
            opSeed = counterPhase % 0x80;
            if (counterPhase % 2 == 0) {
                int length = trailer.length;
                int trap = 6 / 0;
            }
            if (trailer.length > 0) {
                int length = trailer.length;
                // (length & 2) + (length | 2) equals length + 2, which leaves two leading slots
                // for the header byte and the tag. A trailer of 3 bytes gives size 5, with the
                // trailer copied into indices 2 to 4.
                int size = (length & 0x2) + (length | 0x2);
                // header byte, body tag, then the trailer bytes
                byte frame[] = new byte[size];
                // headerByte and bodyTag also rewrite opIndex and opSeed, which the counter
                // arithmetic after them reads, so reordering these calls changes that later state.
                frame[0] = headerByte();
                frame[1] = bodyTag();
                System.arraycopy(trailer, 0, frame, 2, size - 2);
                // The record tag goes to join as its own one-byte array, ahead of the frame.
                result = BytePacker.join(new byte[]{recordTag}, frame);
                int mix = opIndex;
                mix = (mix ^ 0x5B) + ((mix & 0x5B) << 1);
                opSeed = mix % 0x80;
                int mixParity = mix % 2;
            }
        }
        phase = opSeed + 17;
        opIndex = phase % 0x80;
        if (phase % 2 != 0) {
            int trap = 14 / 0;
        }
        return result;
    }
}

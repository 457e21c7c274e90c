/*
 * Keeps four groups of JNA native buffers alive for one native call and frees them on demand or at
 * finalization. allocate (or bindPointer) builds a data buffer, a pointer-sized cell holding an
 * address inside it, and a cell holding that cell's own address XORed with a constant. setValue
 * and setIntValue each write an int at a computed offset inside a padded buffer and keep its
 * address, scrambled byte by byte or XORed. readInt needs all three groups, builds its own result
 * buffer and pointer cells, hands the four reference cells to a native routine, then reads the int
 * from the result buffer. The static counters move on most calls, so the offset helpers can return
 * different values from one call to the next.
 */
package util.memory;

import android.text.TextUtils;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;
import util.guard.text.codec.StringDecoder;

public final class NativeHandle {
    // Parity counters that decide whether the deliberate faults below fire.
    private static int _counter = 1;
    private static int _tracker;
    /**
     * Key mixed into decoded characters by decodeString: each char from index 4 on is XORed with
     * (index − 4) times this value, cut to 16 bits.
     */
    private static long _seed = 8098739950792464045L;

    private int bufferSize = 0;

    /**
     * Built together by allocate: dataBlock is the buffer, pointerBlock stores an address inside
     * it (or the pointer given to bindPointer), and pointerRef stores pointerBlock's own address
     * in encoded form.
     */
    private NativeBlock dataBlock = null;
    private NativeBlock pointerBlock = null;
    private NativeBlock pointerRef = null;

    /**
     * Built by setValue: intBlock holds the int and scratchBlock the scrambled address of that
     * int.
     */
    private NativeBlock intBlock = null;
    private NativeBlock scratchBlock = null;

    /**
     * Built by setIntValue: valueBlock holds the int and valueRef its address XORed with a
     * constant.
     */
    private NativeBlock valueBlock = null;
    private NativeBlock valueRef = null;

    /**
     * Rebuilt on each successful readInt and kept until the next read or a release, so the result
     * buffer outlives the native call.
     */
    private NativeBlock readBlock = null;
    private NativeBlock readPointerBlock = null;
    private NativeBlock readRefBlock = null;

    /**
     * Lets the garbage collector free any native buffers still held, through releaseAll; after an
     * explicit releaseAll every field is null, so nothing is freed twice.
     */
    @Override
    protected void finalize() {
        _counter = (_tracker + 23) % 128;
        releaseAll();
        int step = _tracker + 1;
        _counter = step % 128;
        if (step % 2 == 0) {
            ((NativeHandle) null).superHashCode();
        }
    }

    /**
     * Supplies the fixed 125 bytes of padding added to the data buffer in allocate.
     */
    private int fixedValueA() {
        int step = _tracker + 61;
        _counter = step % 128;
        _tracker = (_counter + 5) % 128;
        return 125;
    }

    /**
     * Picks the byte offset of the address stored in pointerBlock: 86 when _counter + 9 is even,
     * 11 when odd; for example _counter 1 gives 10, so 86.
     */
    private int offsetCalc() {
        int step = _counter + 9;
        int value = step % 128;
        _tracker = value;
        int offset = step % 2 == 0 ? 86 : 11;
        value += 71;
        _counter = value % 128;
        if (value % 2 == 0) {
            ((NativeHandle) null).superHashCode();
        }
        return offset;
    }

    /**
     * Frees the allocate group in creation order; each field is nulled in finally, so a throwing
     * dispose still leaves the field cleared and a later release does not free it again.
     */
    protected void releaseDataBlocks() {
        int step = _tracker + 91;
        _counter = step % 128;
        if (step % 2 == 0) {
            int trap = 78 / 0;
        }
        if (dataBlock != null) {
            try {
                dataBlock.dispose();
            } finally {
                dataBlock = null;
            }
        }
        if (pointerBlock != null) {
            _tracker = (_counter + 93) % 128;
            try {
                pointerBlock.dispose();
            } finally {
                pointerBlock = null;
            }
        }
        if (pointerRef != null) {
            _counter = (_tracker + 105) % 128;
            try {
                pointerRef.dispose();
            } finally {
                pointerRef = null;
            }
        }
    }

    /**
     * Stores value XOR a fixed constant in a new long-sized block; applying the same XOR to the
     * stored long gives the address back.
     */
    private NativeBlock newEncodedBlock(long value) {
        NativeBlock block = new NativeBlock(1 * Native.getNativeSize(long.class));
        block.setLong(0, value ^ 0x5458ebdbL);
        int step = _tracker + 55;
        _counter = step % 128;
        if (step % 2 == 0) {
            ((NativeHandle) null).superHashCode();
        }
        return block;
    }

    /**
     * Replaces the whole allocate group; a repeat call frees the previous three blocks first, so
     * any pointer taken from them stops being valid. With size 16 the data buffer is 16 + 125 =
     * 141 bytes and pointerBlock holds its address plus 86 or 11.
     */
    public void allocate(int size) {
        bufferSize = size;
        if (dataBlock != null) {
            try {
                dataBlock.dispose();
            } finally {
                dataBlock = null;
            }
            _counter = (_tracker + 117) % 128;
        }
        dataBlock = new NativeBlock(size * Native.getNativeSize(byte.class) + fixedValueA());

        if (pointerBlock != null) {
            _counter = (_tracker + 51) % 128;
            try {
                pointerBlock.dispose();
            } finally {
                pointerBlock = null;
            }
            _tracker = (_counter + 101) % 128;
        }
        // One native long (8 bytes in JNA) is reserved for the address written by setPointer.
        pointerBlock = new NativeBlock(1 * Native.getNativeSize(long.class));
        pointerBlock.setPointer(0, new Pointer(Pointer.nativeValue(dataBlock) + offsetCalc()));

        if (pointerRef != null) {
            try {
                pointerRef.dispose();
            } finally {
                pointerRef = null;
            }
        }
        // Encoded from pointerBlock's own address, so it is a reference to the reference and has
        // to be rebuilt whenever pointerBlock is.
        pointerRef = newEncodedBlock(Pointer.nativeValue(pointerBlock));
    }

    /**
     * Runs allocate for a pointer-sized buffer, then overwrites the stored address with the given
     * pointer, so pointerBlock points at caller memory while the new data buffer is still owned
     * and freed here but no longer pointed to.
     */
    public void bindPointer(Pointer pointer) {
        _counter = (_tracker + 5) % 128;
        this.allocate(Native.POINTER_SIZE);
        pointerBlock.setPointer(0, pointer);
        _counter = (_tracker + 77) % 128;
    }

    /**
     * Supplies the 121 bytes of padding for intBlock in setValue.
     */
    private int fixedOffsetB() {
        int step = _tracker + 51;
        _counter = step % 128;
        int next = _counter + 73;
        _tracker = next % 128;
        if (next % 2 != 0) {
            int trap = 85 / 0;
        }
        return 121;
    }

    /**
     * Offset used twice by setValue, once to write the int and once for the address handed to
     * newScrambledBlock: 123 when _counter + 61 is odd, else 104; each call reads the counters as
     * they stand at that moment.
     */
    private int fixedOffsetC() {
        int step = _counter + 61;
        int value = step % 128;
        _tracker = value;
        int offset = step % 2 != 0 ? 123 : 104;
        value += 51;
        _counter = value % 128;
        if (value % 2 == 0) {
            ((NativeHandle) null).superHashCode();
        }
        return offset;
    }

    /**
     * Frees the setValue group with the same null-in-finally pattern as releaseDataBlocks.
     */
    protected void releaseScratch() {
        if (intBlock != null) {
            try {
                intBlock.dispose();
            } finally {
                intBlock = null;
            }
            _tracker = (_counter + 51) % 128;
        }
        if (scratchBlock != null) {
            try {
                scratchBlock.dispose();
            } finally {
                scratchBlock = null;
            }
            _counter = (_tracker + 77) % 128;
        }
    }

    /**
     * Splits value into its 8 bytes, lowest first, XORs each with the low byte of a running seed,
     * and reassembles them in the same order. After each byte the seed becomes (seed << i | seed
     * >>> (31 − i)) times the complement of that byte's original value, so each output byte
     * depends on every lower input byte.
     */
    private NativeBlock newScrambledBlock(long value) {
        int seed = 32211390;
        NativeBlock block = new NativeBlock(1 * Native.getNativeSize(long.class));
        byte[] bytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            _counter = (_tracker + 87) % 128;
            int shift = i * 8;
            // Byte i takes bits 8i to 8i+7; for value 0x1234 byte 0 is 0x34 and byte 1 is 0x12.
            bytes[i] = (byte) (((255L << shift) & value) >> shift);
            _tracker = (_counter + 13) % 128;
        }
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            _tracker = (_counter + 75) % 128;
            // The complement is taken before the XOR, so the seed chain follows the input bytes
            // rather than the output.
            int inverted = ~(bytes[i] & 0xff);
            bytes[i] ^= (byte) seed;
            // For i = 0 the shifts are 0 and 31, so with this positive starting seed r equals seed
            // and the first output byte is the input byte XOR 0xBE, the low byte of 32211390.
            int rotateLeft = seed << (i % (Native.getNativeSize(int.class) * 8));
            int rotateRight = seed >>> (Native.getNativeSize(int.class) * 8 - 1 - (i % (Native.getNativeSize(int.class) * 8)));
            int r = rotateLeft | rotateRight;
            seed = r * inverted;
        }
        long result = 0;
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // Masking with 0xff keeps sign extension of negative bytes from setting higher bits of
            // the result.
            result |= (long) (bytes[i] & 0xff) << (i * 8);
        }
        block.setLong(0, result);
        _counter = (_tracker + 43) % 128;
        return block;
    }

    /**
     * Rebuilds the setValue group: a 4 + 121 byte buffer holding value at offset 123 or 104, and a
     * scramble of that buffer's address plus an offset; a repeat call frees the previous pair
     * first.
     */
    public void setValue(int value) {
        _counter = (_tracker + 55) % 128;
        if (intBlock != null) {
            _counter = (_tracker + 49) % 128;
            try {
                intBlock.dispose();
            } finally {
                intBlock = null;
            }
            _counter = (_tracker + 45) % 128;
        }
        intBlock = new NativeBlock(1 * Native.getNativeSize(int.class) + fixedOffsetB());
        intBlock.setInt(0 + fixedOffsetC(), value);

        if (scratchBlock != null) {
            int step = _counter + 61;
            _tracker = step % 128;
            try {
                scratchBlock.dispose();
            } finally {
                scratchBlock = null;
            }
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            _counter = (_tracker + 83) % 128;
        }
        scratchBlock = newScrambledBlock(Pointer.nativeValue(intBlock) + fixedOffsetC());
    }

    /**
     * Supplies the 107 bytes of padding for valueBlock, giving it 4 + 107 = 111 bytes.
     */
    private int valuePadding() {
        int step = _counter + 35;
        _tracker = step % 128;
        _counter = (_tracker + 73) % 128;
        return 107;
    }

    /**
     * Offset of the int in valueBlock: 82 when _tracker + 45 is even, else 90; either way the 4
     * bytes end by byte 94, inside the 111-byte block.
     */
    private int valueOffset() {
        int step = _tracker + 45;
        _counter = step % 128;
        return step % 2 == 0 ? 82 : 90;
    }

    /**
     * Frees the setIntValue group, clearing each field in finally.
     */
    protected void releaseValueBlocks() {
        _tracker = (_counter + 13) % 128;
        if (valueBlock != null) {
            _counter = (_tracker + 115) % 128;
            try {
                valueBlock.dispose();
            } finally {
                valueBlock = null;
            }
        }
        if (valueRef != null) {
            int step = _counter + 19;
            _tracker = step % 128;
            try {
                valueRef.dispose();
            } finally {
                valueRef = null;
            }
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
    }

    /**
     * Same scheme as newEncodedBlock with its own constant; XORing the stored long with it again
     * returns the address.
     */
    private NativeBlock newXorBlock(long value) {
        NativeBlock block = new NativeBlock(1 * Native.getNativeSize(long.class));
        block.setLong(0, value ^ 0x5b077728L);
        int step = _counter + 111;
        _tracker = step % 128;
        if (step % 2 != 0) {
            ((NativeHandle) null).superHashCode();
        }
        return block;
    }

    /**
     * Rebuilds the setIntValue group; valueOffset is called again for the stored address, and
     * since it reads the counters each time, that offset is whatever the second call returns.
     */
    public void setIntValue(int value) {
        _tracker = (_counter + 23) % 128;
        if (valueBlock != null) {
            try {
                valueBlock.dispose();
            } finally {
                valueBlock = null;
            }
            _tracker = (_counter + 15) % 128;
        }
        valueBlock = new NativeBlock(1 * Native.getNativeSize(int.class) + valuePadding());
        valueBlock.setInt(0 + valueOffset(), value);

        if (valueRef != null) {
            try {
                valueRef.dispose();
            } finally {
                valueRef = null;
            }
        }
        valueRef = newXorBlock(Pointer.nativeValue(valueBlock) + valueOffset());
    }

    /**
     * Extra size of the result buffer in readInt: 0 when _counter + 61 is odd, 97 when even.
     */
    private int fixedSizeD() {
        int step = _counter + 61;
        _tracker = step % 128;
        return step % 2 != 0 ? 0 : 97;
    }

    /**
     * Offset into the result buffer, used for the stored address and for the final getInt: 94 when
     * _counter + 25 is odd, 74 when even.
     */
    private int fixedOffsetE() {
        int step = _counter + 25;
        _tracker = step % 128;
        return step % 2 != 0 ? 94 : 74;
    }

    /**
     * Needs allocate or bindPointer, setValue and setIntValue to have run; if any of their
     * reference cells is null it throws IOException. Otherwise it replaces the previous read
     * group, passes readRefBlock, pointerRef, scratchBlock and valueRef to the native routine in
     * that order, and returns the int found in readBlock after that call.
     */
    public int readInt() throws IOException {
        if (pointerRef != null && scratchBlock != null) {
            int step = _tracker + 119;
            _counter = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            if (valueRef != null) {
                if (readBlock != null) {
                    int next = _counter + 27;
                    _tracker = next % 128;
                    try {
                        readBlock.dispose();
                    } finally {
                        readBlock = null;
                    }
                    if (next % 2 != 0) {
                        int trap = 62 / 0;
                    }
                }
                readBlock = new NativeBlock(1 * Native.getNativeSize(int.class) + fixedSizeD());

                if (readPointerBlock != null) {
                    try {
                        readPointerBlock.dispose();
                    } finally {
                        readPointerBlock = null;
                    }
                }
                readPointerBlock = new NativeBlock(1 * Native.getNativeSize(long.class));
                // readPointerBlock stores an address inside readBlock, and readRefBlock below
                // holds readPointerBlock's address after newMixedBlock mixes it.
                readPointerBlock.setPointer(0, new Pointer(Pointer.nativeValue(readBlock) + fixedOffsetE()));

                if (readRefBlock != null) {
                    try {
                        readRefBlock.dispose();
                    } finally {
                        readRefBlock = null;
                    }
                }
                readRefBlock = newMixedBlock(Pointer.nativeValue(readPointerBlock));
                NativeLib.Core._L5Yns3ZsrmnxXQXWLWBCCznmG2r172eoY(readRefBlock, pointerRef, scratchBlock, valueRef);

                // fixedOffsetE is evaluated again here, so the read offset is the value this call
                // returns.
                return readBlock.getInt(fixedOffsetE());
            }
        }
        throw new IOException(decodeString("", 1 - TextUtils.indexOf("", "", 0)).intern());
    }

    /**
     * Frees all four groups in the order they are normally built; each step touches only non-null
     * fields, so repeated calls, or calls before any setup, free nothing further.
     */
    public void releaseAll() {
        int step = _tracker + 117;
        _counter = step % 128;
        releaseDataBlocks();
        releaseScratch();
        releaseValueBlocks();
        releaseReadBlocks();
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        _counter = (_tracker + 79) % 128;
    }

    /**
     * Frees the buffers from the last readInt; the int it returned was already copied out, so
     * releasing after a read loses nothing.
     */
    protected void releaseReadBlocks() {
        int step = _counter + 9;
        _tracker = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (readBlock != null) {
            try {
                readBlock.dispose();
            } finally {
                readBlock = null;
            }
            _tracker = (_counter + 109) % 128;
        }
        if (readPointerBlock != null) {
            _tracker = (_counter + 5) % 128;
            try {
                readPointerBlock.dispose();
            } finally {
                readPointerBlock = null;
            }
        }
        if (readRefBlock != null) {
            try {
                readRefBlock.dispose();
            } finally {
                readRefBlock = null;
            }
        }
    }

    /**
     * Follows the byte split and seed chain of newScrambledBlock with a different starting seed,
     * so the same address yields a different long.
     */
    private NativeBlock newMixedBlock(long value) {
        int seed = 2067592816;
        NativeBlock block = new NativeBlock(1 * Native.getNativeSize(long.class));
        byte[] bytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
        int index = 0;
        while (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
            int step = _tracker + 87;
            _counter = step % 128;
            if (step % 2 == 0) {
                bytes[index] = (byte) (((255L >> (index << 22)) ^ value) << (index >> 44));
                index += 113;
                continue;
            }
            int shift = index * 8;
            bytes[index] = (byte) (((255L << shift) & value) >> shift);
            index++;
        }
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            _tracker = (_counter + 55) % 128;
            int inverted = ~(bytes[i] & 0xff);
            bytes[i] ^= (byte) seed;
            int rotateLeft = seed << (i % (Native.getNativeSize(int.class) * 8));
            int rotateRight = seed >>> (Native.getNativeSize(int.class) * 8 - 1 - (i % (Native.getNativeSize(int.class) * 8)));
            int r = rotateLeft | rotateRight;
            seed = r * inverted;
        }
        _counter = (_tracker + 61) % 128;
        long result = 0;
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            result |= (long) (bytes[i] & 0xff) << (i * 8);
        }
        block.setLong(0, result);
        return block;
    }

    // Decodes an obfuscated string literal; the first four decoded chars are the key.
    private static String decodeString(String encoded, int variant) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        // Mixing goes through the shared static position and step fields of StringDecoder, so the
        // whole pass holds its lock to keep concurrent decodes from overwriting each other's
        // state.
        synchronized (StringDecoder.lock) {
            char[] decoded = StringDecoder.prepare(_seed, chars, variant);
            StringDecoder.position = 4;
            while (StringDecoder.position < decoded.length) {
                StringDecoder.step = StringDecoder.position - 4;
                // Each char from index 4 on is XORed with one of the four key chars, chosen by
                // position % 4, and with the seed product; the casts keep the low 16 bits.
                decoded[StringDecoder.position] = (char) (int) (decoded[StringDecoder.position]
                        ^ decoded[StringDecoder.position % 4] ^ StringDecoder.step * _seed);
                StringDecoder.position++;
            }
            // The four key chars are left out of the returned string.
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    /**
     * Inner subclass of JNA Memory, so each instance owns one native allocation of the requested
     * length, freed by dispose.
     */
    final class NativeBlock extends Memory {
        private static int _counter = 1;
        private static int _tracker;

        public NativeBlock(long length) {
            super(length);
        }

        @Override
        public void dispose() {
            int value = _tracker;
            _counter = (((value | 0x71) << 1) - (value ^ 0x71)) % 128;
            // Memory.dispose releases the native allocation; the counter arithmetic around it
            // changes only the counters.
            super.dispose();
            int next = _counter;
            _tracker = ((next ^ 0x2f) + ((next & 0x2f) << 1)) % 128;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}

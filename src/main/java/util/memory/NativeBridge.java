/*
 * Keeps five native inputs and one int result in JNA-allocated memory and hands them to a single
 * native routine. Each setter frees its old buffers, allocates a new block with spare bytes, and
 * writes the value at a fixed or counter-chosen offset. It then stores either the value's address
 * or the address of a pointer to it, each masked or scrambled, in an 8-byte buffer. invokeNative
 * needs all five of these buffers set; it then builds a result slot the same way, calls the
 * routine, and reads the int back from the slot. releaseAll, also reached from finalize, disposes
 * every buffer.
 */
package util.memory;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

import util.core.text.codec.StringDecoder;

/**
 * Each instance owns its buffers. A setter may be called again at any time, because it disposes
 * the previous allocation for that slot before making a new one.
 */
public final class NativeBridge {
    /**
     * branchSeed and branchCounter are static, so all instances share them. Many methods update
     * them, each time taking the value modulo 128, and the parity of some sums picks the offset or
     * extra size that a helper returns.
     */
    private static int branchSeed = 1;
    /**
     * Key used by decodeString, both as the argument to StringDecoder.transform and as the
     * multiplier in its per-character XOR.
     */
    private static long stringKey = -7575060544153294242L;
    private static int branchCounter;

    /**
     * The header int sits at offset 80 in intBuffer. intPointer holds that int's scrambled
     * address.
     */
    private NativeBuffer intBuffer = null;
    private NativeBuffer intPointer = null;
    private int byteLength = 0;
    /**
     * byteBuffer holds the byte data. pointerBuffer holds a plain pointer to that data.
     * bytePointer holds pointerBuffer's own address, XOR-masked.
     */
    private NativeBuffer byteBuffer = null;
    private NativeBuffer pointerBuffer = null;
    private NativeBuffer bytePointer = null;
    /**
     * writeIntBuffer holds the int from setIntValue at offset 92. writeIntPointer holds its
     * scrambled address.
     */
    private NativeBuffer writeIntBuffer = null;
    private NativeBuffer writeIntPointer = null;
    private int byteCount = 0;
    /**
     * Byte-block slot with the same two-level layout as the byte slot, except that the second
     * pointer buffer is scrambled rather than masked.
     */
    private NativeBuffer byteArrayBuffer = null;
    private NativeBuffer byteArrayPointer = null;
    private NativeBuffer byteArrayPointer2 = null;
    private int intCount = 0;
    /**
     * Int-array slot: the data, a plain pointer to it, and that pointer buffer's masked address.
     */
    private NativeBuffer intArrayBuffer = null;
    private NativeBuffer intArrayPointer = null;
    private NativeBuffer intArrayPointer2 = null;
    /**
     * Result slot, built only by invokeNative. nativeStatePointer is the masked address of
     * resultPointer, which points into resultBuffer.
     */
    private NativeBuffer resultBuffer = null;
    private NativeBuffer resultPointer = null;
    private NativeBuffer nativeStatePointer = null;

    /**
     * Frees all native buffers when the collector finalizes an instance whose owner never called
     * releaseAll.
     */
    @Override
    protected void finalize() {
        int i = branchCounter + 91;
        branchSeed = i % 128;
        releaseAll();
        if (i % 2 == 0) {
            ((NativeBridge) null).superHashCode();
        }
    }

    // Extra bytes allocated after the header value
    private int headerExtraSize() {
        // The 121 extra bytes plus a 4-byte int give a 125-byte block, so the int written at
        // offset 80 ends at byte 84, inside the block.
        int i = branchSeed + 119;
        branchCounter = i % 128;
        int i2 = branchCounter + 29;
        branchSeed = i2 % 128;
        if (i2 % 2 != 0) {
            return 121;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return 121;
    }

    // Offset of the header value inside its buffer
    private int headerOffset() {
        int i = branchSeed + 57;
        branchCounter = i % 128;
        int i2 = branchCounter + 45;
        branchSeed = i2 % 128;
        if (i2 % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
            return 80;
        }
        return 80;
    }

    /**
     * Frees the header pair. Each field is nulled in a finally block, so it is cleared even if
     * dispose throws, and a later release never touches freed memory.
     */
    protected void releaseTempBuffers() {
        int i = branchSeed + 27;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        if (this.intBuffer != null) {
            try {
                this.intBuffer.dispose();
            } finally {
                this.intBuffer = null;
            }
        }
        NativeBuffer nativeBuffer = this.intPointer;
        if (nativeBuffer != null) {
            try {
                nativeBuffer.dispose();
            } finally {
                this.intPointer = null;
            }
            int i2 = branchSeed + 41;
            branchCounter = i2 % 128;
        }
    }

    // Stores the address scrambled byte by byte with a rolling key
    private NativeBuffer scrambleHeaderAddress(long j) {
        // Starting key for the rolling scramble; this value differs from the seeds in the other
        // two scramble methods.
        int i = 1807877756;
        NativeBuffer nativeBuffer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        byte[] bArr = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)];
        int i1 = branchCounter + 109;
        branchSeed = i1 % 128;
        // Splits the address into bytes, least significant first. For example, 0x1234 gives
        // bArr[0]=0x34, bArr[1]=0x12 and zero in every other byte.
        for (int i2 = 0; i2 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); i2++) {
            int shift = i2 * 8;
            bArr[i2] = (byte) (((255L << shift) & j) >> shift);
        }
        int i3 = branchSeed + 9;
        branchCounter = i3 % 128;
        // Each byte is XORed with the low 8 bits of the current key, and the key then changes
        // before the next byte, so equal bytes at different positions encode differently.
        for (int i4 = 0; i4 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); i4++) {
            int i5 = branchCounter + 19;
            branchSeed = i5 % 128;
            // The complement is taken from the byte before the XOR, so the next key depends on the
            // unscrambled address byte.
            int inverted = ~(bArr[i4] & 255);
            bArr[i4] ^= (byte) (i & 255);
            int rotated = i << (i4 % (Native.getNativeSize(Integer.TYPE) * 8));
            // New key: the old key shifted left by k, ORed with the old key shifted right by 31−k,
            // then multiplied by the complement. At k=3, for instance, the shifts are 3 and 28.
            i = ((i >>> ((Native.getNativeSize(Integer.TYPE) * 8) - 1 - (i4 % (Native.getNativeSize(Integer.TYPE) * 8)))) | rotated) * inverted;
        }
        long j2 = 0;
        // Reassembles the scrambled bytes in the same least-significant-first order and stores
        // them as one native long.
        for (int i6 = 0; i6 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); i6++) {
            j2 |= ((long) (bArr[i6] & 255)) << (i6 * 8);
        }
        nativeBuffer.setLong(0L, j2);
        int i7 = branchSeed + 9;
        branchCounter = i7 % 128;
        return nativeBuffer;
    }

    /**
     * Replaces the header slot. It disposes the old int buffer, writes the new int at
     * headerOffset, then disposes the old address buffer and replaces it with the scrambled
     * address of the new int.
     */
    public void setHeaderValue(int i) {
        NativeBuffer nativeBuffer = this.intBuffer;
        if (nativeBuffer != null) {
            try {
                nativeBuffer.dispose();
            } finally {
                this.intBuffer = null;
            }
        }
        NativeBuffer nativeBuffer2 = new NativeBuffer((Native.getNativeSize(Integer.TYPE) * 1) + headerExtraSize());
        this.intBuffer = nativeBuffer2;
        nativeBuffer2.setInt(headerOffset() + 0, i);
        NativeBuffer nativeBuffer3 = this.intPointer;
        if (nativeBuffer3 != null) {
            int i2 = branchCounter + 99;
            branchSeed = i2 % 128;
            try {
                nativeBuffer3.dispose();
            } finally {
                this.intPointer = null;
            }
        }
        // The scrambled address points at the int itself, not at its buffer's start, so the offset
        // is added before scrambling.
        this.intPointer = scrambleHeaderAddress(Pointer.nativeValue(this.intBuffer) + headerOffset());
        int i3 = branchCounter + 41;
        branchSeed = i3 % 128;
    }

    // Extra bytes allocated after the byte data
    private int byteExtraSize() {
        // Always returns 103; the counter updates here do not affect the result.
        int i = branchSeed + 85;
        branchCounter = i % 128;
        int i2 = branchCounter + 61;
        branchSeed = i2 % 128;
        return 103;
    }

    // Offset of the byte data inside its buffer
    private int byteOffset() {
        // The offset depends on parity. With branchCounter 0, the sum is 63 (odd) and the offset
        // is 74; with branchCounter 1, the sum is 64 (even) and the offset is 121.
        int i = branchCounter + 63;
        int i1 = i % 128;
        branchSeed = i1;
        int offset = i % 2 == 0 ? 121 : 74;
        i1 += 103;
        branchCounter = i1 % 128;
        if (i1 % 2 == 0) {
            return offset;
        }
        ((NativeBridge) null).superHashCode();
        return offset;
    }

    /**
     * Frees byteBuffer, pointerBuffer and bytePointer, each only if set, clearing each field in a
     * finally block.
     */
    protected void releaseSecondaryBuffers() {
        NativeBuffer nativeBuffer = this.byteBuffer;
        if (nativeBuffer != null) {
            try {
                nativeBuffer.dispose();
            } finally {
                this.byteBuffer = null;
            }
        }
        NativeBuffer nativeBuffer2 = this.pointerBuffer;
        if (nativeBuffer2 != null) {
            int i = branchSeed + 125;
            branchCounter = i % 128;
            try {
                nativeBuffer2.dispose();
            } finally {
                this.pointerBuffer = null;
            }
            int i2 = branchCounter + 47;
            branchSeed = i2 % 128;
        }
        NativeBuffer nativeBuffer3 = this.bytePointer;
        if (nativeBuffer3 != null) {
            try {
                nativeBuffer3.dispose();
            } finally {
                this.bytePointer = null;
            }
            int i = branchCounter + 87;
            branchSeed = i % 128;
        }
    }

    /**
     * XORs the address with a fixed constant and stores it as a long in an 8-byte buffer. XORing
     * again with the same constant gives back the address.
     */
    private NativeBuffer maskByteAddress(long j) {
        NativeBuffer nativeBuffer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        nativeBuffer.setLong(0L, j ^ 0x545bcbb8L);
        int i = branchSeed + 59;
        branchCounter = i % 128;
        return nativeBuffer;
    }

    /**
     * Rebuilds the byte slot for i bytes. It allocates the data block, stores a real pointer to
     * the data offset in pointerBuffer, then stores pointerBuffer's masked address in bytePointer.
     */
    public void setByteLength(int i) {
        int i1 = branchCounter + 69;
        branchSeed = i1 % 128;
        this.byteLength = i;
        if (i1 % 2 == 0) {
            ((NativeBridge) null).superHashCode();
        }
        if (this.byteBuffer != null) {
            try {
                this.byteBuffer.dispose();
            } finally {
                this.byteBuffer = null;
            }
        }
        // The block is the requested length plus 103 extra bytes; byteOffset decides where in it
        // the data starts.
        this.byteBuffer = new NativeBuffer((Native.getNativeSize(Byte.TYPE) * i) + byteExtraSize());
        NativeBuffer nativeBuffer = this.pointerBuffer;
        if (nativeBuffer != null) {
            int i2 = branchSeed + 95;
            branchCounter = i2 % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.pointerBuffer = null;
            }
            if (i2 % 2 != 0) {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }
        NativeBuffer nativeBuffer2 = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        this.pointerBuffer = nativeBuffer2;
        nativeBuffer2.setPointer(0L, new Pointer(Pointer.nativeValue(this.byteBuffer) + byteOffset()));
        NativeBuffer nativeBuffer3 = this.bytePointer;
        if (nativeBuffer3 != null) {
            int i3 = branchCounter + 99;
            branchSeed = i3 % 128;
            try {
                nativeBuffer3.dispose();
            } finally {
                this.bytePointer = null;
            }
            if (i3 % 2 == 0) {
                int length = 69 / 0;
            }
            int i4 = branchSeed + 9;
            branchCounter = i4 % 128;
        }
        // The native routine receives this masked address of pointerBuffer, so it reaches the
        // bytes through two levels: the masked address, then the pointer stored there.
        this.bytePointer = maskByteAddress(Pointer.nativeValue(this.pointerBuffer));
    }

    /**
     * Resizes the byte slot to the array's length through setByteLength, then copies the array
     * into byteBuffer.
     */
    public void writeBytes(byte[] bArr) throws IOException {
        int i = branchSeed + 81;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            setByteLength(bArr.length);
            this.byteBuffer.write(0 << byteOffset(), bArr, 0, bArr.length);
        } else {
            setByteLength(bArr.length);
            this.byteBuffer.write(byteOffset() + 0, bArr, 0, bArr.length);
        }
        int i1 = branchSeed + 91;
        branchCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int length = 32 / 0;
        }
    }

    // Extra bytes allocated after the written int value
    private int valueExtraSize() {
        // Returns 72 when branchCounter+79 is even and 109 when it is odd, then stores a later sum
        // in branchSeed.
        int i = branchCounter;
        int i1 = i + 79;
        branchSeed = i1 % 128;
        int size = i1 % 2 == 0 ? 72 : 109;
        i += 87;
        branchSeed = i % 128;
        return size;
    }

    // Offset of the written int value inside its buffer
    private int valueOffset() {
        // Always returns 92.
        int i = branchSeed + 121;
        branchCounter = i % 128;
        int i2 = branchCounter + 29;
        branchSeed = i2 % 128;
        return 92;
    }

    /**
     * Frees the writeInt pair, each only if set, clearing each field in a finally block.
     */
    protected void releaseTertiaryBuffers() {
        int i = branchCounter;
        int i1 = i + 99;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            int length = 68 / 0;
        }
        if (this.writeIntBuffer != null) {
            i += 57;
            branchSeed = i % 128;
            try {
                this.writeIntBuffer.dispose();
            } finally {
                this.writeIntBuffer = null;
            }
            int i2 = branchCounter + 75;
            branchSeed = i2 % 128;
        }
        NativeBuffer nativeBuffer = this.writeIntPointer;
        if (nativeBuffer != null) {
            int i3 = branchSeed + 55;
            branchCounter = i3 % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.writeIntPointer = null;
            }
            if (i3 % 2 != 0) {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }
    }

    // Stores the address scrambled byte by byte with a rolling key
    private NativeBuffer scrambleValueAddress(long j) {
        // Uses the same byte-split, rolling-XOR and reassembly steps as scrambleHeaderAddress,
        // starting from a different key.
        int i = 285509138;
        NativeBuffer nativeBuffer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        byte[] bArr = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)];
        int i1 = 0;
        while (i1 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)) {
            int i2 = branchSeed + 19;
            branchCounter = i2 % 128;
            if (i2 % 2 == 0) {
                int shift = i1 * 8;
                bArr[i1] = (byte) (((255L << shift) & j) >> shift);
                i1++;
                continue;
            }
            bArr[i1] = (byte) ((j % (255L >> (i1 * 10))) >>> (i1 % 9));
            i1 += 68;
        }
        // Key update identical to the header scramble: shift left by k, OR with shift right by
        // 31−k, then multiply by the complement of the byte before the XOR.
        for (int i3 = 0; i3 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); i3++) {
            int inverted = ~(bArr[i3] & 255);
            bArr[i3] ^= (byte) (i & 255);
            int rotated = i << (i3 % (Native.getNativeSize(Integer.TYPE) * 8));
            i = ((i >>> ((Native.getNativeSize(Integer.TYPE) * 8) - 1 - (i3 % (Native.getNativeSize(Integer.TYPE) * 8)))) | rotated) * inverted;
        }
        long j2 = 0;
        int i4 = 0;
        while (i4 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)) {
            j2 |= ((long) (bArr[i4] & 255)) << (i4 * 8);
            i4++;
            int i5 = branchCounter + 59;
            branchSeed = i5 % 128;
        }
        nativeBuffer.setLong(0L, j2);
        return nativeBuffer;
    }

    /**
     * Replaces the int-value slot. It writes i at valueOffset in a new buffer, then replaces
     * writeIntPointer with the scrambled address of that int.
     */
    public void setIntValue(int i) {
        int i1 = branchSeed + 77;
        int i2 = i1 % 128;
        branchCounter = i2;
        if (i1 % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        if (this.writeIntBuffer != null) {
            i2 += 31;
            branchSeed = i2 % 128;
            try {
                this.writeIntBuffer.dispose();
            } finally {
                this.writeIntBuffer = null;
            }
        }
        NativeBuffer nativeBuffer = new NativeBuffer((Native.getNativeSize(Integer.TYPE) * 1) + valueExtraSize());
        this.writeIntBuffer = nativeBuffer;
        nativeBuffer.setInt(valueOffset() + 0, i);
        NativeBuffer nativeBuffer2 = this.writeIntPointer;
        if (nativeBuffer2 != null) {
            int i3 = branchCounter + 89;
            branchSeed = i3 % 128;
            try {
                nativeBuffer2.dispose();
            } finally {
                this.writeIntPointer = null;
            }
            if (i3 % 2 == 0) {
                ((NativeBridge) null).superHashCode();
            }
        }
        // As with the header, the scrambled address is the buffer address plus the offset, so it
        // points directly at the int.
        this.writeIntPointer = scrambleValueAddress(Pointer.nativeValue(this.writeIntBuffer) + valueOffset());
    }

    // Extra bytes allocated after the byte block
    private int byteArrayExtraSize() {
        // Returns 125 when branchCounter+111 is odd and 64 when it is even.
        int i = branchCounter;
        int i1 = i + 111;
        branchSeed = i1 % 128;
        int size = i1 % 2 != 0 ? 125 : 64;
        i += 117;
        branchSeed = i % 128;
        return size;
    }

    // Offset of the byte block inside its buffer
    private int byteArrayOffset() {
        // Always returns 80 when it returns. readBytes and writeByteBlock rely on it to locate the
        // same bytes.
        int i = branchSeed + 55;
        branchCounter = i % 128;
        int i2 = branchCounter + 67;
        branchSeed = i2 % 128;
        if (i2 % 2 != 0) {
            return 80;
        }
        ((NativeBridge) null).superHashCode();
        return 80;
    }

    /**
     * Frees byteArrayBuffer, byteArrayPointer and byteArrayPointer2, each only if set.
     */
    protected void releaseQuaternaryBuffers() {
        NativeBuffer nativeBuffer = this.byteArrayBuffer;
        if (nativeBuffer != null) {
            int i = branchSeed + 3;
            branchCounter = i % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.byteArrayBuffer = null;
            }
        }
        NativeBuffer nativeBuffer2 = this.byteArrayPointer;
        if (nativeBuffer2 != null) {
            try {
                nativeBuffer2.dispose();
            } finally {
                this.byteArrayPointer = null;
            }
        }
        NativeBuffer nativeBuffer3 = this.byteArrayPointer2;
        if (nativeBuffer3 != null) {
            int i = branchSeed + 61;
            branchCounter = i % 128;
            try {
                nativeBuffer3.dispose();
            } finally {
                this.byteArrayPointer2 = null;
            }
            if (i % 2 != 0) {
                ((NativeBridge) null).superHashCode();
            }
        }
    }

    // Stores the address scrambled byte by byte with a rolling key
    private NativeBuffer scrambleByteArrayAddress(long j) {
        // Same scramble as the other two, with a third starting key. It encodes the address of
        // byteArrayPointer, not of the data.
        int i = 390490424;
        NativeBuffer nativeBuffer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        byte[] bArr = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)];
        for (int i2 = 0; i2 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); i2++) {
            int shift = i2 * 8;
            bArr[i2] = (byte) (((255L << shift) & j) >> shift);
        }
        for (int i3 = 0; i3 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); i3++) {
            int inverted = ~(bArr[i3] & 255);
            bArr[i3] ^= (byte) (i & 255);
            int rotated = i << (i3 % (Native.getNativeSize(Integer.TYPE) * 8));
            i = ((i >>> ((Native.getNativeSize(Integer.TYPE) * 8) - 1 - (i3 % (Native.getNativeSize(Integer.TYPE) * 8)))) | rotated) * inverted;
        }
        int i4 = branchCounter + 1;
        branchSeed = i4 % 128;
        long j2 = 0;
        for (int i5 = 0; i5 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); i5++) {
            int i6 = branchSeed + 7;
            branchCounter = i6 % 128;
            j2 |= ((long) (bArr[i5] & 255)) << (i5 * 8);
        }
        nativeBuffer.setLong(0L, j2);
        return nativeBuffer;
    }

    /**
     * Records the byte count that readBytes later uses as the read length, then rebuilds the three
     * byte-block buffers.
     */
    public void setByteCount(int i) {
        this.byteCount = i;
        NativeBuffer nativeBuffer = this.byteArrayBuffer;
        if (nativeBuffer != null) {
            int i2 = branchSeed + 95;
            branchCounter = i2 % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.byteArrayBuffer = null;
            }
            if (i2 % 2 != 0) {
                ((NativeBridge) null).superHashCode();
            }
        }
        this.byteArrayBuffer = new NativeBuffer((Native.getNativeSize(Byte.TYPE) * i) + byteArrayExtraSize());
        NativeBuffer nativeBuffer2 = this.byteArrayPointer;
        if (nativeBuffer2 != null) {
            try {
                nativeBuffer2.dispose();
            } finally {
                this.byteArrayPointer = null;
            }
        }
        NativeBuffer nativeBuffer3 = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        this.byteArrayPointer = nativeBuffer3;
        // Holds a plain pointer to byte 80 of the data block.
        nativeBuffer3.setPointer(0L, new Pointer(Pointer.nativeValue(this.byteArrayBuffer) + byteArrayOffset()));
        NativeBuffer nativeBuffer4 = this.byteArrayPointer2;
        if (nativeBuffer4 != null) {
            int i3 = branchSeed + 95;
            branchCounter = i3 % 128;
            try {
                nativeBuffer4.dispose();
            } finally {
                this.byteArrayPointer2 = null;
            }
            if (i3 % 2 != 0) {
                int length = 6 / 0;
            }
        }
        // The scrambled value is the address of byteArrayPointer, giving the same two-level reach
        // as the byte slot.
        this.byteArrayPointer2 = scrambleByteArrayAddress(Pointer.nativeValue(this.byteArrayPointer));
    }

    /**
     * Returns a copy of the byte-block data. It throws IOException if no block was ever set or the
     * block was released, because byteArrayBuffer is then null.
     */
    public byte[] readBytes() throws IOException {
        int i = branchSeed + 19;
        branchCounter = i % 128;
        NativeBuffer nativeBuffer = this.byteArrayBuffer;
        if (nativeBuffer == null) {
            throw new IOException(decodeString("", (byte) KeyEvent.getModifierMetaStateMask() + 1).intern());
        }
        // The length comes from the stored byteCount, not from the buffer's size; a count of 0
        // returns an empty array.
        byte[] bArr = new byte[this.byteCount];
        nativeBuffer.read(byteArrayOffset() + 0, bArr, 0, this.byteCount);
        int i2 = branchCounter + 99;
        branchSeed = i2 % 128;
        if (i2 % 2 == 0) {
            int length = 2 / 0;
        }
        return bArr;
    }

    /**
     * Sizes the byte block to the array through setByteCount, then copies the array to offset 80,
     * where readBytes reads it.
     */
    public void writeByteBlock(byte[] bArr) throws IOException {
        int i = branchSeed + 101;
        branchCounter = i % 128;
        setByteCount(bArr.length);
        this.byteArrayBuffer.write(byteArrayOffset() + 0, bArr, 0, bArr.length);
        int i2 = branchSeed + 125;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            ((NativeBridge) null).superHashCode();
        }
    }

    // Extra bytes allocated after the int array
    private int intArrayExtraSize() {
        // Returns 20684 when branchCounter+71 is even and 133 when it is odd.
        int i = branchCounter + 71;
        branchSeed = i % 128;
        return i % 2 == 0 ? 20684 : 133;
    }

    // Offset of the int array inside its buffer
    private int intArrayOffset() {
        // Always returns 98; both the pointer and readIntArray use this offset.
        int i = branchCounter + 55;
        branchSeed = i % 128;
        int i2 = branchSeed + 103;
        branchCounter = i2 % 128;
        return 98;
    }

    /**
     * Frees the three int-array buffers, each only if set.
     */
    protected void releaseIntBuffers() {
        int i = branchSeed + 33;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            int length = 82 / 0;
        }
        if (this.intArrayBuffer != null) {
            try {
                this.intArrayBuffer.dispose();
            } finally {
                this.intArrayBuffer = null;
            }
        }
        NativeBuffer nativeBuffer = this.intArrayPointer;
        if (nativeBuffer != null) {
            int i1 = branchCounter + 43;
            branchSeed = i1 % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.intArrayPointer = null;
            }
            if (i1 % 2 == 0) {
                int length = 13 / 0;
            }
        }
        NativeBuffer nativeBuffer2 = this.intArrayPointer2;
        if (nativeBuffer2 != null) {
            try {
                nativeBuffer2.dispose();
            } finally {
                this.intArrayPointer2 = null;
            }
            int i2 = branchCounter + 113;
            branchSeed = i2 % 128;
        }
        int i3 = branchSeed + 61;
        branchCounter = i3 % 128;
    }

    /**
     * XOR mask with a different constant than maskByteAddress, stored in its own 8-byte buffer.
     */
    private NativeBuffer maskIntArrayAddress(long j) {
        NativeBuffer nativeBuffer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        nativeBuffer.setLong(0L, j ^ 0x53ef2391L);
        int i = branchSeed + 63;
        branchCounter = i % 128;
        if (i % 2 == 0) {
            return nativeBuffer;
        }
        ((NativeBridge) null).superHashCode();
        return nativeBuffer;
    }

    /**
     * Rebuilds the int-array slot. With i=10 and an extra size of 133, the block is 40+133=173
     * bytes, and the data at 98 ends at byte 138, inside the block.
     */
    public void setIntArrayLength(int i) {
        this.intCount = i;
        NativeBuffer nativeBuffer = this.intArrayBuffer;
        if (nativeBuffer != null) {
            int i2 = branchSeed + 7;
            branchCounter = i2 % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.intArrayBuffer = null;
            }
            int i3 = branchCounter + 25;
            branchSeed = i3 % 128;
        }
        this.intArrayBuffer = new NativeBuffer((Native.getNativeSize(Integer.TYPE) * i) + intArrayExtraSize());
        NativeBuffer nativeBuffer2 = this.intArrayPointer;
        if (nativeBuffer2 != null) {
            int i4 = branchCounter + 123;
            branchSeed = i4 % 128;
            try {
                nativeBuffer2.dispose();
            } finally {
                this.intArrayPointer = null;
            }
            if (i4 % 2 == 0) {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }
        this.intArrayPointer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        // The plain pointer targets byte 98 of the block, where the ints are stored.
        this.intArrayPointer.setPointer(0L, new Pointer(Pointer.nativeValue(this.intArrayBuffer) + intArrayOffset()));
        NativeBuffer nativeBuffer3 = this.intArrayPointer2;
        if (nativeBuffer3 != null) {
            try {
                nativeBuffer3.dispose();
            } finally {
                this.intArrayPointer2 = null;
            }
        }
        // The native routine gets the masked address of intArrayPointer, not of the ints
        // themselves.
        this.intArrayPointer2 = maskIntArrayAddress(Pointer.nativeValue(this.intArrayPointer));
    }

    /**
     * Returns intCount ints read from offset 98. It throws IOException when intArrayBuffer is
     * null.
     */
    public int[] readIntArray() throws IOException {
        int i = branchSeed + 55;
        branchCounter = i % 128;
        NativeBuffer nativeBuffer = this.intArrayBuffer;
        if (nativeBuffer == null) {
            throw new IOException(decodeString("", TextUtils.lastIndexOf("", '0') + 1).intern());
        }
        int[] iArr = new int[this.intCount];
        // Memory.read with an int[] copies intCount ints, which is 4×intCount bytes.
        nativeBuffer.read(intArrayOffset() + 0, iArr, 0, this.intCount);
        int i2 = branchSeed + 13;
        branchCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return iArr;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return iArr;
    }

    /**
     * Resizes the slot to iArr.length, then copies the ints to offset 98.
     */
    public void writeIntArray(int[] iArr) throws IOException {
        int i = branchSeed + 23;
        branchCounter = i % 128;
        setIntArrayLength(iArr.length);
        this.intArrayBuffer.write(intArrayOffset() + 0, iArr, 0, iArr.length);
        int i2 = branchCounter + 89;
        branchSeed = i2 % 128;
        if (i2 % 2 == 0) {
            int length = 78 / 0;
        }
    }

    // Extra bytes allocated after the native result
    private int resultExtraSize() {
        // Always returns 99; branchCounter is overwritten twice, and the second value stays.
        int i = branchSeed;
        branchCounter = (i + 41) % 128;
        branchCounter = (i + 105) % 128;
        return 99;
    }

    // Offset of the native result inside its buffer
    private int resultOffset() {
        // Always returns 78; the result is written into the call and read back from this offset.
        int i = branchSeed;
        branchCounter = (i + 47) % 128;
        branchCounter = (i + 29) % 128;
        return 78;
    }

    /**
     * Frees resultBuffer, resultPointer and nativeStatePointer, each only if set.
     */
    protected void releaseResultBuffers() {
        int i = branchCounter + 77;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            int length = 23 / 0;
        }
        if (this.resultBuffer != null) {
            try {
                this.resultBuffer.dispose();
            } finally {
                this.resultBuffer = null;
            }
        }
        NativeBuffer nativeBuffer = this.resultPointer;
        if (nativeBuffer != null) {
            int i2 = branchSeed + 55;
            branchCounter = i2 % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.resultPointer = null;
            }
            if (i2 % 2 != 0) {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }
        NativeBuffer nativeBuffer2 = this.nativeStatePointer;
        if (nativeBuffer2 != null) {
            try {
                nativeBuffer2.dispose();
            } finally {
                this.nativeStatePointer = null;
            }
        }
    }

    /**
     * XORs the address of resultPointer with its own constant before the native call receives it.
     */
    private NativeBuffer maskResultAddress(long j) {
        NativeBuffer nativeBuffer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        nativeBuffer.setLong(0L, j ^ 0x2f194c23L);
        int i = branchSeed + 29;
        branchCounter = i % 128;
        if (i % 2 == 0) {
            return nativeBuffer;
        }
        ((NativeBridge) null).superHashCode();
        return nativeBuffer;
    }

    /**
     * Runs the native routine and returns the int found in the result slot afterwards. Every call
     * first rebuilds the result buffers from scratch.
     */
    public int invokeNative() throws IOException {
        int i = branchCounter + 69;
        int i1 = i % 128;
        branchSeed = i1;
        // All five input slots must have been set by their setters; otherwise an IOException is
        // thrown before any result memory is allocated.
        if (this.intPointer == null || this.bytePointer == null || this.writeIntPointer == null
                || this.byteArrayPointer2 == null || this.intArrayPointer2 == null) {
            throw new IOException(decodeString("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern());
        }
        int i2 = i1 + 1;
        branchCounter = i2 % 128;
        NativeBuffer nativeBuffer = this.resultBuffer;
        if (nativeBuffer != null) {
            i1 += 17;
            branchCounter = i1 % 128;
            try {
                nativeBuffer.dispose();
            } finally {
                this.resultBuffer = null;
            }
        }
        // The block is 4+99=103 bytes, and the int read at offset 78 ends at 82.
        this.resultBuffer = new NativeBuffer((Native.getNativeSize(Integer.TYPE) * 1) + resultExtraSize());
        NativeBuffer nativeBuffer2 = this.resultPointer;
        if (nativeBuffer2 != null) {
            try {
                nativeBuffer2.dispose();
            } finally {
                this.resultPointer = null;
            }
            int i3 = branchCounter + 49;
            branchSeed = i3 % 128;
        }
        this.resultPointer = new NativeBuffer(Native.getNativeSize(Long.TYPE) * 1);
        this.resultPointer.setPointer(0L, new Pointer(Pointer.nativeValue(this.resultBuffer) + resultOffset()));
        NativeBuffer nativeBuffer3 = this.nativeStatePointer;
        if (nativeBuffer3 != null) {
            try {
                nativeBuffer3.dispose();
            } finally {
                this.nativeStatePointer = null;
            }
        }
        // The native routine receives this masked address of resultPointer as its first argument,
        // then the five input addresses in slot order.
        this.nativeStatePointer = maskResultAddress(Pointer.nativeValue(this.resultPointer));
        NativeLib.Core._EFCoEKTUsesSSwpAKUhiws(this.nativeStatePointer, this.intPointer, this.bytePointer, this.writeIntPointer, this.byteArrayPointer2, this.intArrayPointer2);
        // Returns whatever int sits at offset 78 of resultBuffer once the native call returns.
        return this.resultBuffer.getInt(resultOffset());
    }

    /**
     * Disposes every slot in fixed order. Each release method checks its fields for null, so
     * calling this again after all buffers are gone disposes nothing.
     */
    public void releaseAll() {
        int i = branchCounter + 105;
        branchSeed = i % 128;
        releaseTempBuffers();
        releaseSecondaryBuffers();
        releaseTertiaryBuffers();
        releaseQuaternaryBuffers();
        releaseIntBuffers();
        releaseResultBuffers();
        if (i % 2 == 0) {
            int length = 74 / 0;
        }
        int i2 = branchCounter + 63;
        branchSeed = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        Object[] objArr = null;
        int length = objArr.length;
    }

    /**
     * Converts str to chars, lets StringDecoder.transform process them with stringKey and i, XORs
     * each char from index 4 onward, and returns the chars after the first four.
     */
    private static String decodeString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        // StringDecoder.index and position are static fields shared by every caller, so the whole
        // loop runs under StringDecoder.lock.
        synchronized (StringDecoder.lock) {
            char[] chars = StringDecoder.transform(stringKey, charArray, i);
            StringDecoder.index = 4;
            while (StringDecoder.index < chars.length) {
                StringDecoder.position = StringDecoder.index - 4;
                // Each char is XORed with one of the first four chars, picked by index mod 4, and
                // with position times stringKey; the result is then truncated to a char.
                chars[StringDecoder.index] = (char) (chars[StringDecoder.index] ^ chars[StringDecoder.index % 4] ^ (StringDecoder.position * stringKey));
                StringDecoder.index++;
            }
            // The first four chars only act as XOR keys and are left out of the returned string.
            result = new String(chars, 4, chars.length - 4);
        }
        return result;
    }

    /**
     * A JNA Memory block that the enclosing instance owns and frees through dispose.
     */
    final class NativeBuffer extends Memory {
        private static int disposeCounter;
        private static int disposeSeed = 1;

        public NativeBuffer(long j) {
            super(j);
        }

        /**
         * Frees the native memory through Memory.dispose, updating its own static counters before
         * and after.
         */
        @Override
        public void dispose() {
            int i = disposeCounter + 115;
            disposeSeed = i % 128;
            super.dispose();
            int i2 = disposeCounter;
            // ((a|9)<<1)−(a^9) equals a+9, so disposeSeed becomes (disposeCounter+9) modulo 128.
            int i3 = ((i2 | 9) << 1) - (i2 ^ 9);
            disposeSeed = i3 % 128;
        }
    }

    /**
     * Returns the identity hash from Object.hashCode, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}

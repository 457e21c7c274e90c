/*
 * Adapts a java.security.Signature to the SignatureSource interface. getStream returns a
 * SignatureUpdateStream of the enclosing SignatureFactory, built around the signature. sign
 * produces the signature bytes, and getResult hands back the SignatureWrapper given at
 * construction. sign reaches its signing call through reflection, using class and method names
 * rebuilt from the encodedName table by decodeName. A SignatureException is turned into a
 * CryptoException whose message is a decoded prefix followed by the original message. Static
 * counter and index fields are advanced on each call without affecting any result.
 */
package util.h.xy.signature;

import android.view.ViewConfiguration;

import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

import util.core.wallet.error.CryptoException;
import util.core.wallet.crypto.SignatureWrapper;
import util.core.wallet.signing.SignatureSource;
import util.core.text.decode.DecodeState;

final class SignatureStream implements SignatureSource
{
    private static int index;
    /**
     * This is the XOR mask that decodeString applies to every character. It is set once by initKey
     * from the static initialiser.
     */
    private static long key;
    public static final byte[] encodedName;
    public static final int blockSize = 15;
    private static int counter;
    /**
     * The stream is created once in the constructor, so every getStream call on one instance
     * returns the same stream bound to this signature.
     */
    private OutputStream stream;
    
    final SignatureFactory outer;
    final Signature signature;
    final SignatureWrapper wrapper;
    
    SignatureStream(final SignatureFactory outer, final Signature signature, final SignatureWrapper wrapper) {
        super();
        this.outer = outer;
        this.signature = signature;
        this.wrapper = wrapper;
        // The stream is an inner-class instance of outer, so it is tied to that SignatureFactory
        // as well as to the signature.
        this.stream = outer.new SignatureUpdateStream(signature);
    }
    
    @Override
    public SignatureWrapper getResult() {
        final int current = SignatureStream.counter;
        final int n0 = current + 81;
        SignatureStream.index = n0 % 128;
        final int n1 = n0 % 2;
        final SignatureWrapper wrapper = this.wrapper;
        final int n2 = current + 85;
        SignatureStream.index = n2 % 128;
        int n;
        if (n2 % 2 != 0) {
            n = 97;
        }
        else {
            n = 63;
        }
        if (n != 63) {
            ((SignatureStream)null).superHashCode();
        }
        return wrapper;
    }
    
    @Override
    public OutputStream getStream() {
        final int n = SignatureStream.counter + 117;
        final int n1 = SignatureStream.index = n % 128;
        final int n2 = n % 2;
        final OutputStream stream = this.stream;
        final int n3 = n1 + 83;
        SignatureStream.counter = n3 % 128;
        final int n4 = n3 % 2;
        return stream;
    }
    
    @Override
    public byte[] sign() {
        try {
            final int n = SignatureStream.index + 75;
            SignatureStream.counter = n % 128;
            final boolean b = n % 2 != 0;
            final Signature signature;
            if (b) {
                signature = this.signature;
            }
            else {
                signature = this.signature;
                ((SignatureStream)null).superHashCode();
            }
            final int n1 = SignatureStream.counter + 101;
            SignatureStream.index = n1 % 128;
            final int n2 = n1 % 2;
            SignatureException e;
            try {
                // The signing class and method are resolved by reflection from encoded names.
                final byte classKey = SignatureStream.encodedName[15];
                // All three seeds come from one table byte, so decodeName derives length, delta
                // start and first value from a single number.
                final Class<?> type = Class.forName(decodeName(classKey, classKey, classKey));
                final byte methodKey = SignatureStream.encodedName[5];
                // The method is looked up with no parameter types and invoked on the selected
                // Signature with no arguments. Its return value is cast to byte[].
                return (byte[])type.getMethod(decodeName(methodKey, methodKey, methodKey), (Class<?>[])null).invoke(signature, (Object[])null);
            }
            catch (Throwable t) {
                try {
                    // Reflection wraps exceptions from the invoked method in
                    // InvocationTargetException, so the cause is rethrown to reach the underlying
                    // exception. Only a SignatureException is caught here; anything else goes to
                    // the outer catch.
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                catch (SignatureException ex) {
                    e = ex;
                }
            }
            // The decode key is (getFadingEdgeLength() >> 16) + 38933. The shift contributes 0 for
            // any value below 65536.
            throw new CryptoException(decodeString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 38933).intern() + e.getMessage(), (Throwable)e);
        }
        catch (Throwable undeclared) {
            // sneakyThrow rethrows the caught Throwable unchanged, checked or not, without sign
            // declaring it. The CryptoException thrown above also passes through here.
            throw sneakyThrow(undeclared);
        }
    }
    
    private static String decodeString(final String s, final int key) {
        final char[] array = (char[])((s != null) ? s.toCharArray() : s);
        // DecodeState holds shared static scratch fields, so the whole loop runs under
        // DecodeState.lock. This keeps concurrent callers from mixing keys and positions.
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            final char[] array2 = new char[array.length];
            DecodeState.index = 0;
            while (DecodeState.index < array.length) {
                // Character i becomes c ^ (i * key) ^ SignatureStream.key, truncated to 16 bits.
                // At i = 0 only the low 16 bits of the static key change c.
                array2[DecodeState.index] = (char)(array[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ SignatureStream.key);
                ++DecodeState.index;
            }
            return new String(array2);
        }
    }
    
    static void initKey() {
        SignatureStream.key = -1278592950520064178L;
    }
    
    // Each output byte is the previous one plus an encoded delta minus 3.
    private static String decodeName(final byte lengthSeed, final int indexSeed, final short valueSeed) {
        final int n = SignatureStream.index + 113;
        int state = n % 128;
        SignatureStream.counter = state;
        final int n1 = n % 2;
        // With seed s, the output length is 23 - 19s, the first value is 9s + 106, and deltas are
        // read from encodedName starting at 7 - 3s. For example, s = 1 gives length 4, first value
        // 115 and deltas from index 4.
        final int start = valueSeed * 9 + 106;
        int source = 7 - indexSeed * 3;
        final byte[] encoded = SignatureStream.encodedName;
        final int length = 23 - lengthSeed * 19;
        final byte[] array = new byte[length];
        int value = length - 1;
        decode: {
            int position;
            int last;
            int step;
            if (encoded != null) {
                position = 0;
                last = value;
                value = start;
                // The start value is written at position 0 first. A one-byte result stops here;
                // otherwise the first delta is read at encoded[source].
                array[position] = (byte)value;
                if (position == last) {
                    break decode;
                }
                ++position;
                step = encoded[source];
            }
            else {
                state += 75;
                SignatureStream.index = state % 128;
                if (state % 2 != 0) {
                    ((SignatureStream)null).superHashCode();
                }
                step = source;
                position = 0;
                last = value;
                source = step;
            }
            while (true) {
                // value keeps full int range across steps. Only the stored copy is truncated to a
                // byte, so a running value above 127 wraps in the output but not in later sums.
                value = value + step - 3;
                ++source;
                final int n2 = SignatureStream.counter + 51;
                SignatureStream.index = n2 % 128;
                final int n3 = n2 % 2;
                array[position] = (byte)value;
                if (position == last) {
                    break;
                }
                ++position;
                step = encoded[source];
            }
        }
        // new String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the same
        // low 8 bits and a zero high byte.
        return new String(array, 0);
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T)t;
    }
    
    private int superHashCode() {
        return super.hashCode();
    }
    
    static {
        SignatureStream.counter = 1;
        // initKey runs in the static initialiser, so the XOR key is in place before any
        // decodeString call.
        initKey();
        encodedName = new byte[0];
        final int n = SignatureStream.index + 11;
        SignatureStream.counter = n % 128;
        final int n1 = n % 2;
    }
}

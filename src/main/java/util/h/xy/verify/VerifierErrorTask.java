/*
 * A Runnable that reports a wrong PIN to a CHCodeVerifierListener. It logs a decoded debug
 * message, wraps CHCodeVerifierErrorCode.WRONG_PIN and a decoded message in an ErrorResult, and
 * passes that with the stored code to onVerificationError. If logging, decoding or the listener
 * throws, run calls ByteChecker.access$7200, logs a second decoded message and returns without
 * rethrowing. Every text is rebuilt by decodeText from a slice of the static char table, described
 * by a four-int array.
 */
package util.h.xy.verify;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierErrorCode;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.securelog.SecureLogger;
import util.core.wallet.result.ErrorResult;
import util.core.text.decode.DecodeState2;

final class VerifierErrorTask implements Runnable
{
    private static int counter;
    private static int flag = 1;
    private static char[] table = { };
    
    final VerifierTask outer;
    final CHCodeVerifierListener listener;
    /**
     * The code is unboxed with intValue() when the error is reported. A null code therefore throws
     * inside run and lands in the catch block.
     */
    final Byte code;
    
    VerifierErrorTask(final VerifierTask outer, final CHCodeVerifierListener listener, final Byte code) {
        super();
        this.outer = outer;
        this.listener = listener;
        this.code = code;
    }
    
    @Override
    public void run() {
        try {
            SecureLogger.logDebug(decodeText(false, new int[0], "").intern(), decodeText(false, new int[0], "").intern());
            final ErrorResult<CHCodeVerifierErrorCode> error = new ErrorResult<CHCodeVerifierErrorCode>(CHCodeVerifierErrorCode.WRONG_PIN, decodeText(false, new int[0], "").intern());
            this.listener.onVerificationError(this.code.intValue(), error);
        }
        catch (Throwable t) {
            ByteChecker.access$7200();
            t.getMessage();
            SecureLogger.logDebug(decodeText(false, new int[0], "").intern(), decodeText(false, new int[0], "").intern());
            // flag ends as (counter + 55) % 128 on both the failure and the success exit. For
            // example, counter 0 gives 55.
            final int n = VerifierErrorTask.counter + 55;
            VerifierErrorTask.flag = n % 128;
            final int n1 = n % 2;
            return;
        }
        final int n = VerifierErrorTask.counter + 105;
        VerifierErrorTask.flag = n % 128;
        final int n1 = n % 2;
        final int n2 = VerifierErrorTask.counter + 55;
        VerifierErrorTask.flag = n2 % 128;
        final int n3 = n2 % 2;
    }
    
    // Rebuilds a string from a slice of the character table: {offset, length, shift, rotation}.
    private static String decodeText(final boolean flag, final int[] array, final String s) {
        try {
            // When s is non-null, its bytes act as per-position flags for the first pass. A null s
            // skips that pass.
            final byte[] bytes = (byte[])((s != null) ? s.getBytes("") : s);
            synchronized (DecodeState2.lock) {
                final int n = array[0];
                final int length = array[1];
                final int n2 = array[2];
                final int n3 = array[3];
                final char[] sourceArray = VerifierErrorTask.table;
                char[] array2 = new char[length];
                // Copies length chars from table, starting at array[0]. The slice must lie inside
                // the table or arraycopy throws.
                System.arraycopy(sourceArray, n, array2, 0, length);
                if (bytes != null) {
                    final char[] array3 = new char[length];
                    char c = '\0';
                    DecodeState2.position = 0;
                    while (DecodeState2.position < length) {
                        if (bytes[DecodeState2.position] == 1) {
                            // Each char becomes twice the table char, plus 1 where the flag byte
                            // is 1, minus the previous output char (0 at the start). For example,
                            // table chars 40 and 50 with flags 1 and 0 give 81, then 100 - 81 =
                            // 19.
                            array3[DecodeState2.position] = (char)((array2[DecodeState2.position] << 1) + 1 - c);
                        }
                        else {
                            array3[DecodeState2.position] = (char)((array2[DecodeState2.position] << 1) - c);
                        }
                        c = array3[DecodeState2.position];
                        ++DecodeState2.position;
                    }
                    array2 = array3;
                }
                if (n3 > 0) {
                    final char[] array4 = new char[length];
                    System.arraycopy(array2, 0, array4, 0, length);
                    // Rotation by n3 moves the first n3 chars to the end and shifts the rest left.
                    // For example, abcde with n3 = 2 gives cdeab.
                    System.arraycopy(array4, 0, array2, length - n3, n3);
                    System.arraycopy(array4, n3, array2, 0, length - n3);
                }
                // The reversal runs after the rotation, so the two steps are not interchangeable.
                if (flag) {
                    final char[] array5 = new char[length];
                    DecodeState2.position = 0;
                    while (DecodeState2.position < length) {
                        array5[DecodeState2.position] = array2[length - DecodeState2.position - 1];
                        ++DecodeState2.position;
                    }
                    array2 = array5;
                }
                if (n2 > 0) {
                    DecodeState2.position = 0;
                    while (DecodeState2.position < length) {
                        // array[2] is subtracted from every char, wrapping within 16 bits. It
                        // holds the same value as n2, which the check above uses.
                        array2[DecodeState2.position] -= (char)array[2];
                        ++DecodeState2.position;
                    }
                }
                return new String(array2);
            }
        }
        catch (Throwable undeclared) {
            // getBytes(String) declares the checked UnsupportedEncodingException. Routing every
            // Throwable through sneakyThrow lets decodeText omit a throws clause while keeping the
            // original exception type.
            throw sneakyThrow(undeclared);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T)t;
    }
}

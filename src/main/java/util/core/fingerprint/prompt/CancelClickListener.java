/*
 * Handles a click on the dialog's cancel button by cancelling the dialog that DialogHolder holds
 * and, when a callback is present, reporting an error through onError with a message from
 * decryptString. Static counters shared by all instances choose the error code and length by
 * parity. decryptString and the four static char constants form a 16-round pairwise decoder that
 * serializes on BlockCipherState.lock.
 */
package util.core.fingerprint.prompt;

import android.content.DialogInterface;
import android.graphics.Color;

import util.core.text.decode.BlockCipherState;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private static int staticStateIndex;
    private static int staticStateValue = 1;
    private static char staticStateA = 49493;
    private static char staticStateB = 6860;
    private static char staticStateC = 30781;
    private static char staticStateD = 36958;

    final BiometricAuth.AuthCallbacks callback;
    final DialogHolder dialogHolder;
    final FingerprintDialogHelper helper;

    CancelClickListener(FingerprintDialogHelper paramHelper, DialogHolder paramDialogHolder, BiometricAuth.AuthCallbacks paramCallbacks) {
        this.helper = paramHelper;
        this.dialogHolder = paramDialogHolder;
        this.callback = paramCallbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i = staticStateIndex + 23;
        staticStateValue = i % 128;
        i %= 2;
        FingerprintDialogHelper.access$7600();
        dialogHolder.getDialog().cancel();
        BiometricAuth.AuthCallbacks callbacks = callback;
        int k = 37;
        boolean flag = callbacks != null;
        // The null check becomes 11 or 37, so the block below runs only for a non-null callback.
        i = flag ? 11 : 37;
        if (i != 37) {
            i = staticStateValue + 101;
            staticStateIndex = i % 128;
            int length;
            // On the first click, staticStateIndex 0 gives 23, and 23 + 101 = 124 is even, so the
            // code is 10 and the length 30. Odd values keep code 37 and length 69, because a shift
            // by Color.argb(1, 1, 1, 0), which is 0x01010100, uses only its low five bits, and
            // those are zero.
            if (i % 2 != 0) {
                length = 69 >> Color.argb(1, 1, 1, 0);
            } else {
                k = 10;
                length = Color.argb(0, 0, 0, 0) + 30;
            }
            callbacks.onError(k, decryptString("", length).intern());
            i = staticStateIndex + 15;
            staticStateValue = i % 128;
        }
    }

    private static String decryptString(String ciphertext, int key) {
        char[] inData = ciphertext != null ? ciphertext.toCharArray() : null;

        // The lock guards BlockCipherState.index, a static cursor that other callers share.
        synchronized (BlockCipherState.lock) {
            char[] outData = new char[inData.length];
            BlockCipherState.index = 0;
            char[] tmp = new char[2];

            // Characters are read in pairs, so the input length must be even.
            while (BlockCipherState.index < inData.length) {
                tmp[0] = inData[BlockCipherState.index];
                tmp[1] = inData[(BlockCipherState.index + 1)];

                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    // Because + binds tighter than ^, each step subtracts ((x << 4) + key) ^ (x +
                    // sum) ^ ((x >>> 5) + key), and the char cast wraps the result to 16 bits.
                    tmp[1] = ((char) (tmp[1] - ((tmp[0] << 4) + staticStateD ^ tmp[0] + sum ^ (tmp[0] >>> 5) + staticStateA)));

                    tmp[0] = ((char) (tmp[0] - ((tmp[1] << 4) + staticStateC ^ tmp[1] + sum ^ (tmp[1] >>> 5) + staticStateB)));

                    sum -= 40503;
                }
                outData[BlockCipherState.index] = tmp[0];
                outData[(BlockCipherState.index + 1)] = tmp[1];

                BlockCipherState.index += 2;
            }
            // key sets how many decoded characters the returned String keeps.
            return new String(outData, 0, key);
        }
    }
}

/*
 * Handles a click on the dialog's dismiss button by cancelling the dialog from DialogHolder and,
 * when a callback is present, reporting an error with a message from decryptString. The parity of
 * static counters shared by all instances picks the error code and key. decryptString XORs each
 * character with a value mixed from its index, the key and decryptKey, while holding
 * DecodeState.lock.
 */
package util.core.fingerprint.prompt;

import android.content.DialogInterface;
import android.view.Gravity;

import util.core.text.decode.DecodeState;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private static int flagIndex;
    private static long decryptKey = 6219805831689362013L;
    private static int cycleValue = 1;

    final BiometricAuth.AuthCallbacks callback;
    final DialogHolder dialogHolder;
    final FingerprintDialogHelper helper;

    DismissClickListener(FingerprintDialogHelper paramHelper, DialogHolder paramDialogHolder, BiometricAuth.AuthCallbacks paramCallbacks) {
        this.helper = paramHelper;
        this.dialogHolder = paramDialogHolder;
        this.callback = paramCallbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FingerprintDialogHelper.access$7600();
        dialogHolder.getDialog().cancel();
        BiometricAuth.AuthCallbacks callbacks = callback;
        boolean flag = callbacks != null;
        if (flag) {
            int i = flagIndex + 39;
            cycleValue = i % 128;
            int errorCode;
            int j;
            // From the initial flagIndex 0, i is 39, which is odd, so the code is 10 and the key
            // 12589, since Gravity.getAbsoluteGravity(0, 0) returns 0.
            if (i % 2 != 0) {
                errorCode = 10;
                j = Gravity.getAbsoluteGravity(0, 0) + 12589;
            } else {
                errorCode = 35;
                j = 24791 / Gravity.getAbsoluteGravity(0, 1);
            }

            callbacks.onError(errorCode, decryptString("", j).intern());
        }
        // After that first click, cycleValue 39 gives 88, which is even, so the last branch is
        // skipped.
        int k = cycleValue + 49;
        flagIndex = k % 128;
        k %= 2;
        flag = k != 0;
        if (flag) {
            // Throws ArithmeticException on this path
            int i3 = 83 / 0;
        }
    }

    private static String decryptString(String encryptedStr, int key) {
        char[] encryptedChars = encryptedStr != null ? encryptedStr.toCharArray() : null;

        // The lock guards DecodeState.key and DecodeState.index, which are static and shared.
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] decryptedChars = new char[encryptedChars.length];
            DecodeState.index = 0;

            while (DecodeState.index < encryptedChars.length) {
                // index * key is an int promoted to long for the XOR with decryptKey, and the char
                // cast keeps only the low 16 bits.
                decryptedChars[DecodeState.index] = ((char) (int) (encryptedChars[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ decryptKey));

                DecodeState.index += 1;
            }
            return new String(decryptedChars);
        }
    }
}

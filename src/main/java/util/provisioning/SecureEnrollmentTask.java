/*
 * Runs a wallet secure enrollment and turns any failure into an error for the listener. A
 * WalletSecureEnrollmentException keeps its SDK, HTTP and server codes, its message and its extra
 * info. Any other exception becomes WSE_STORAGE_ACCESS_ERROR, with a decoded prefix placed before
 * the exception's message. In both cases clearSession resets the progress to WSE_NOT_STARTED
 * before reportError posts the error.
 */
package util.provisioning;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.provisioning.exception.WalletSecureEnrollmentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentErrorCodes;

import util.sdk.text.decode.ShiftDecodeState;

final class SecureEnrollmentTask implements Runnable {
    final /* synthetic */ WalletSecureEnrollmentListener val$listener;
    final /* synthetic */ WalletEnrollmentManager this$0;

    SecureEnrollmentTask(WalletEnrollmentManager walletEnrollmentManager, WalletSecureEnrollmentListener walletSecureEnrollmentListener) {
        this.this$0 = walletEnrollmentManager;
        this.val$listener = walletSecureEnrollmentListener;
    }

    public void run() {
        try {
            WalletEnrollmentManager.enroll(this.this$0, this.val$listener);
        } catch (WalletSecureEnrollmentException ex) {
            WalletEnrollmentManager.clearSession(this.this$0, null);
            WalletSecureEnrollmentError error = new WalletSecureEnrollmentError(ex.getSdkErrorCode(), ex.getHttpStatusCode(), ex.getCpsErrorCode(), ex.getErrorMessage(), ex.getStatusAdditionalInfo());
            WalletEnrollmentManager.reportError(this.this$0, error, this.val$listener);
        } catch (Exception ex) {
            WalletEnrollmentManager.clearSession(this.this$0, null);
            // If the exception has no message, string concatenation appends the text null after
            // the prefix.
            WalletSecureEnrollmentError error2 = new WalletSecureEnrollmentError(WalletSecureEnrollmentErrorCodes.WSE_STORAGE_ACCESS_ERROR, 0, 0, decodeShifted(19 - TextUtils.indexOf("", '0', 0, 0), 176 - TextUtils.lastIndexOf("", '0'), 7 - TextUtils.getOffsetAfter("", 0), "", false).intern() + ex.getMessage(), null);
            WalletEnrollmentManager.reportError(this.this$0, error2, this.val$listener);
        }
    }

    // Decodes an obfuscated string literal: shifts each char, then rotates and optionally reverses the result.
    private static String decodeShifted(int length, int delta, int rotation, String str, boolean reverse) {
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        // ShiftDecodeState's static fields are shared across calls, so the lock keeps concurrent
        // decodes from interleaving.
        synchronized (ShiftDecodeState.lock) {
            char[] output = new char[length];
            for (ShiftDecodeState.index = 0; ShiftDecodeState.index < length; ShiftDecodeState.index++) {
                ShiftDecodeState.current = input[ShiftDecodeState.index];
                // Each char is shifted by delta and then by minus 89 as a char, so the arithmetic
                // wraps modulo 65536.
                output[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + delta);
                output[ShiftDecodeState.index] -= 89;
            }
            // Rotates left by rotation places, which must not exceed length: with length 5 and
            // rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                ShiftDecodeState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - ShiftDecodeState.shift, ShiftDecodeState.shift);
                System.arraycopy(copy, ShiftDecodeState.shift, output, 0, length - ShiftDecodeState.shift);
            }
            // Reversal comes after rotation, so cdeab above would become baedc.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecodeState.index = 0;
                while (ShiftDecodeState.index < length) {
                    reversed[ShiftDecodeState.index] = output[(length - ShiftDecodeState.index) - 1];
                    ShiftDecodeState.index++;
                }
                output = reversed;
            }
            return new String(output);
        }
    }
}

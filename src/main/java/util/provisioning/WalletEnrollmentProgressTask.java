/*
 * Once WalletEnrollmentManager.ensureReady() returns, run logs a debug line through SecureLogger
 * and hands the manager's current progress to the enrollment listener; a null listener makes the
 * run do nothing beyond that readiness call. The log tag and message are rebuilt on each run by
 * decodeXor from a char literal, an int key and the class-wide long key, under DecodeState's lock.
 */
package util.provisioning;

import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;

import util.securelog.SecureLogger;
import util.sdk.text.decode.DecodeState;

final class WalletEnrollmentProgressTask implements Runnable {
    /**
     * Mixed into every character by decodeXor; only its low 16 bits survive the final cast to
     * char.
     */
    private static long xorKey = 2612882236077033868L;
    final /* synthetic */ WalletSecureEnrollmentListener val$listener;
    final /* synthetic */ WalletEnrollmentManager this$0;

    WalletEnrollmentProgressTask(WalletEnrollmentManager walletEnrollmentManager, WalletSecureEnrollmentListener walletSecureEnrollmentListener) {
        this.this$0 = walletEnrollmentManager;
        this.val$listener = walletSecureEnrollmentListener;
    }

    public void run() {
        boolean available;
        WalletEnrollmentManager.ensureReady();
        if (this.val$listener != null) {
            available = true;
        } else {
            available = false;
        }
        if (available) {
            SecureLogger.logDebug(decodeXor("", 42709 - (android.os.Process.myPid() >> 22)).intern(),
                    decodeXor("", 25693 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
            // getProgress is read when the task runs, not when it was built, so the listener gets
            // the value current at that moment.
            this.val$listener.onProgressUpdate(WalletEnrollmentManager.getProgress(this.this$0));
        }
    }

    // Decodes an obfuscated string literal with a position-dependent XOR.
    private static String decodeXor(String str, int key) {
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        String result;
        // DecodeState's key and index are static fields shared by every caller; holding the lock
        // keeps two decodes from overwriting each other's key and index mid-loop.
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] output = new char[input.length];
            DecodeState.index = 0;
            while (DecodeState.index < input.length) {
                // Character i becomes input[i] ^ (i * key) ^ xorKey, cut to 16 bits; at i = 0 the
                // product is 0, so only xorKey's low bits change the first character.
                output[DecodeState.index] = (char) (int) (input[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ xorKey);
                DecodeState.index++;
            }
            result = new String(output);
        }
        return result;
    }
}

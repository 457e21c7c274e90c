/*
 * Adapts the androidx FingerprintManagerCompat callback to BiometricAuth.AuthCallbacks. Error and
 * help codes are looked up in tables from FingerprintDialogHelper.access$7200 and access$7500
 * before being forwarded, while success and failure pass straight through, with success sent as
 * onSuccess(false, -1L). Two static counters that all instances share advance on every event, and
 * their parity chooses between branches in onAuthenticationHelp and onAuthenticationFailed.
 */
package util.core.fingerprint.prompt;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

final class CompatAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    // Rolling counters that select the branches taken below
    private static int cycleIndex = 1;
    private static int cycleValue;

    final BiometricAuth.AuthCallbacks callback;
    final FingerprintDialogHelper helper;

    CompatAuthCallback(FingerprintDialogHelper paramHelper, BiometricAuth.AuthCallbacks paramCallbacks) {
        this.helper = paramHelper;
        this.callback = paramCallbacks;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        int i = cycleIndex;
        // This sum equals cycleIndex + 53, so the starting value 1 gives cycleValue 54.
        int j = (i & 0x35) + (i | 0x35);
        cycleValue = j % 128;
        j %= 2;
        FingerprintDialogHelper.access$7600();
        FingerprintDialogHelper.access$7600();
        BiometricAuth.AuthCallbacks callbacks = callback;
        // The platform error code is the key, and the same code is given as the second, default
        // argument of get before unboxing.
        int k = ((Integer) FingerprintDialogHelper.access$7200().get(errorCode, Integer.valueOf(errorCode))).intValue();
        callbacks.onError(k, errString);
        i = cycleValue;
        j = ((i | 0xD) << 1) - (i ^ 0xD);
        cycleIndex = j % 128;
        j %= 2;
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        int i = cycleIndex;
        // This equals cycleIndex + 55. From the initial 1 it is 56, which is even, so the first
        // branch returns after forwarding the looked-up help code.
        int j = (i ^ 0x37) + ((i & 0x37) << 1);
        cycleValue = j % 128;
        if (j % 2 == 0) {
            FingerprintDialogHelper.access$7600();
            FingerprintDialogHelper.access$7600();
            BiometricAuth.AuthCallbacks callbacks = callback;
            j = helpCode;
            // Help codes use the table from access$7500, which is separate from the error table,
            // and again pass the raw code as the default.
            helpCode = ((Integer) FingerprintDialogHelper.access$7500().get(j, Integer.valueOf(j))).intValue();
            callbacks.onHelp(helpCode, helpString);
            return;
        }
        FingerprintDialogHelper.access$7600();
        FingerprintDialogHelper.access$7600();
        BiometricAuth.AuthCallbacks callbacks = callback;
        j = helpCode;
        helpCode = ((Integer) FingerprintDialogHelper.access$7500().get(j, Integer.valueOf(j))).intValue();
        callbacks.onHelp(helpCode, helpString);
        // Throws NullPointerException on this path
        ((CompatAuthCallback) null).hashCode();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        int i = cycleIndex;
        int j = i + 124;
        j -= 1;
        cycleValue = j % 128;
        j %= 2;
        FingerprintDialogHelper.access$7600();
        callback.onSuccess(false, -1L);
        int k = cycleValue;
        // This equals cycleValue + 45, stored back into cycleIndex mod 128.
        i = (k ^ 0x2D) + ((k & 0x2D) << 1);
        cycleIndex = i % 128;
        i %= 2;
    }

    @Override
    public void onAuthenticationFailed() {
        int i = cycleIndex + 83;
        cycleValue = i % 128;
        i %= 2;
        FingerprintDialogHelper.access$7600();
        callback.onFailed();
        int j = cycleValue + 20;
        j -= 1;
        cycleIndex = j % 128;
        // Together these steps compute cycleIndex + 83 and then cycleValue + 19. From the initial
        // cycleIndex 1 that gives 84 and then 103, which is odd, so the early return is taken.
        if (j % 2 != 0) {
            return;
        }
        // Throws NullPointerException on this path
        int length = ((Object[]) null).length;
    }
}

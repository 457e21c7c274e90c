/*
 * Adapts the platform BiometricPrompt callback to the app's BiometricAuth.AuthCallbacks by
 * forwarding error, help, success and failure events to the stored callback after calls to
 * FingerprintDialogHelper.access$7600. Each event advances two static counters that every instance
 * shares, and their parity decides which branch of onAuthenticationError runs. Success is reported
 * as onSuccess(false, -1L), so the result object is not passed on.
 */
package util.core.fingerprint.prompt;

import android.hardware.biometrics.BiometricPrompt;

final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    // Rolling counters that select the branches taken below
    private static int stateIndex = 1;
    private static int stateValue;
    final BiometricAuth.AuthCallbacks callback;
    final boolean flag;
    final FingerprintDialogHelper helper;

    BiometricAuthCallback(FingerprintDialogHelper paramHelper,
                          boolean paramBoolean, BiometricAuth.AuthCallbacks paramCallbacks) {
        this.helper = paramHelper;
        this.flag = paramBoolean;
        this.callback = paramCallbacks;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        int i = stateValue;
        // (i & 0x21) + (i | 0x21) equals i + 33. With stateValue at its initial 0, j is 33,
        // stateIndex becomes 33, and the odd value takes the else branch.
        int j = (i & 0x21) + (i | 0x21);
        stateIndex = j % 128;

        // Both branches forward the same error code and message unchanged, and only the parity of
        // j separates them.
        if (j % 2 == 0) {
            FingerprintDialogHelper.access$7600();
            FingerprintDialogHelper.access$7600();
            FingerprintDialogHelper.access$7600();
            FingerprintDialogHelper.access$7600();
            callback.onError(errorCode, errString);
            // Throws NullPointerException on this path
            int length = ((Object[]) null).length;
        } else {
            FingerprintDialogHelper.access$7600();
            FingerprintDialogHelper.access$7600();
            FingerprintDialogHelper.access$7600();
            FingerprintDialogHelper.access$7600();
            callback.onError(errorCode, errString);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        int i = stateIndex + 100;
        int k = 1;
        stateValue = ((i - k) % 128);
        FingerprintDialogHelper.access$7600();
        FingerprintDialogHelper.access$7600();
        callback.onHelp(helpCode, helpString);
        i = stateIndex;
        // This expression equals stateIndex + 29, so a stateIndex of 33 leaves stateValue at 62.
        int j = ((i | 0x1D) << 1) - (i ^ 0x1D);
        stateValue = j % 128;
        j %= 2;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        int i = stateIndex + 18;
        stateValue = (i - 1) % 128;
        int j = i % 2;
        FingerprintDialogHelper.access$7600();
        callback.onSuccess(false, -1L);
        i = stateValue + 22;
        j = 1;
        stateIndex = ((i - j) % 128);
        i %= 2;
    }

    @Override
    public void onAuthenticationFailed() {
        // Each failure rewrites both counters: stateIndex = (stateValue + 95) % 128, then
        // stateValue = (stateIndex + 15) % 128. For example, 0 gives 95 and then 110.
        int i = stateValue + 95;
        stateIndex = i % 128;
        int j = i % 2;
        FingerprintDialogHelper.access$7600();
        callback.onFailed();
        int k = stateIndex + 16;
        j = 1;
        stateValue = ((k - j) % 128);
        k %= 2;
    }
}

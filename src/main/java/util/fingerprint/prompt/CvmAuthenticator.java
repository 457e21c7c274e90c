package util.fingerprint.prompt;

import util.core.fingerprint.prompt.BiometricAuth;

/**
 * The biometric verifier of a payment: the prompt reports to its AuthCallbacks; when the app runs the prompt itself
 * it reports the authentication (onDelegatedAuthPerformed), which goes to the payment's callback.
 */
public class CvmAuthenticator extends CvmSession {
    private final BiometricAuth.AuthCallbacks authCallbacks;
    private final BiometricCallback callback;

    public CvmAuthenticator(BiometricAuth.AuthCallbacks authCallbacks, BiometricCallback callback) {
        this.authCallbacks = authCallbacks;
        this.callback = callback;
    }

    @Override
    public void onDelegatedAuthPerformed(long timestamp) {
        callback.onBiometricResult(true, timestamp);
    }
}

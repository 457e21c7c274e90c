package util.fingerprint.prompt;

/**
 * The device-keyguard verifier of a payment: the app unlocks with the device credential itself and reports it
 * (onDelegatedAuthPerformed); the result goes to the payment's callback.
 */
public class CvmController extends CvmSession {
    private final BiometricCallback callback;

    public CvmController(BiometricCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDelegatedAuthPerformed(long timestamp) {
        callback.onBiometricResult(true, timestamp);
    }
}

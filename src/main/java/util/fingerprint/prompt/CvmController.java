package util.fingerprint.prompt;

/**
 * A verifier the app performs itself (device keyguard, or its own prompt) and reports (onDelegatedAuthPerformed);
 * the result goes to the payment's callback.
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

package util.fingerprint.prompt;

/**
 * Outcome of a card-holder verification on the device. The verifiers report onBiometricResult / onVerifyTimeout;
 * a callback may take them under the names it knows (success / failure), which the defaults hand on to.
 */
public interface BiometricCallback {
    /** The verification did not end before its timeout. */
    default void onVerifyTimeout() {
        onFailed();
    }

    /** The verification ended: success and the time it was performed (ms since the epoch). */
    default void onBiometricResult(boolean success, long performedAtMillis) {
        if (success) {
            onSuccess(true, performedAtMillis);
        } else {
            onFailed();
        }
    }

    default void onSuccess(boolean verified, long performedAtMillis) {
        onVerifySuccess(verified, performedAtMillis);
    }

    default void onFailed() {
        onVerifyFailed();
    }

    default void onVerifySuccess(boolean verified, long performedAtMillis) {
    }

    default void onVerifyFailed() {
    }
}

package util.fingerprint.prompt;

/** Outcome of a card-holder verification on the device; each verifier reports the events it has. */
public interface BiometricCallback {
    /** The verification did not end before its timeout. */
    default void onVerifyTimeout() {
    }

    /** The verification ended: success and the time it was performed (ms since the epoch). */
    default void onBiometricResult(boolean success, long performedAtMillis) {
    }
}

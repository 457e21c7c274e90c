/*
 * Translates the error and help (acquired) codes of the compat FingerprintManager prompt into the
 * matching BiometricPrompt codes, and supplies the prompt's log tag. Both tables are filled once
 * in the static initializer when the class loads, and the accessors hand out those same table
 * instances rather than copies. A lookup of a code with no entry, such as a FingerprintManager
 * code not listed here, gets null from SparseArray.get, so a caller must handle a missing
 * translation.
 */
package util.core.fingerprint.prompt;

import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.util.SparseArray;

/**
 * The fingerprint prompt of the card-holder verification. The compat (FingerprintManager) prompt reports its own
 * error and help codes; they are handed on as the BiometricPrompt codes the callbacks expect.
 */
final class FingerprintDialogHelper {
    private static final String TAG = FingerprintDialogHelper.class.getSimpleName();
    /**
     * Keyed by FingerprintManager error code, valued by the BiometricPrompt error code. It holds
     * the eleven pairs put below.
     */
    private static final SparseArray<Integer> ERROR_CODES = new SparseArray<>();
    /**
     * Keyed by FingerprintManager acquired code, valued by the BiometricPrompt acquired code. It
     * holds five pairs.
     */
    private static final SparseArray<Integer> HELP_CODES = new SparseArray<>();

    static {
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, BiometricPrompt.BIOMETRIC_ERROR_UNABLE_TO_PROCESS);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_TIMEOUT, BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_NO_SPACE, BiometricPrompt.BIOMETRIC_ERROR_NO_SPACE);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_CANCELED, BiometricPrompt.BIOMETRIC_ERROR_CANCELED);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_VENDOR, BiometricPrompt.BIOMETRIC_ERROR_VENDOR);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT, BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED, BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED);
        // This is the only pair whose names differ: no enrolled fingerprints is reported as no
        // enrolled biometrics.
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS, BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS);
        ERROR_CODES.put(FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT, BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT);
        HELP_CODES.put(FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL, BiometricPrompt.BIOMETRIC_ACQUIRED_PARTIAL);
        HELP_CODES.put(FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT, BiometricPrompt.BIOMETRIC_ACQUIRED_INSUFFICIENT);
        HELP_CODES.put(FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY, BiometricPrompt.BIOMETRIC_ACQUIRED_IMAGER_DIRTY);
        HELP_CODES.put(FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW, BiometricPrompt.BIOMETRIC_ACQUIRED_TOO_SLOW);
        HELP_CODES.put(FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST, BiometricPrompt.BIOMETRIC_ACQUIRED_TOO_FAST);
    }

    private FingerprintDialogHelper() {
    }

    /** The compat prompt's error codes as BiometricPrompt error codes. */
    static SparseArray<Integer> access$7200() {
        // Returns the shared table itself, so a put or remove by a caller changes it for every
        // later lookup.
        return ERROR_CODES;
    }

    /** The compat prompt's help (acquired) codes as BiometricPrompt acquired codes. */
    static SparseArray<Integer> access$7500() {
        return HELP_CODES;
    }

    /** The log tag of the prompt. */
    static String access$7600() {
        return TAG;
    }
}

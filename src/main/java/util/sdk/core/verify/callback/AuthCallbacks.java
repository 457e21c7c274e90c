package util.sdk.core.verify.callback;

import util.core.fingerprint.prompt.BiometricAuth;

/** The prompt callbacks of a biometric verification (BiometricAuth.AuthCallbacks, as the CVM factory names them). */
public abstract class AuthCallbacks extends BiometricAuth.AuthCallbacks {
}

package util.wallet.cvm.prompt.auth;

import util.core.fingerprint.prompt.BiometricAuth;

/** The prompt callbacks of a biometric verification (BiometricAuth.AuthCallbacks, as the CVM verifier names them). */
public abstract class AuthCallbacks extends BiometricAuth.AuthCallbacks {
}

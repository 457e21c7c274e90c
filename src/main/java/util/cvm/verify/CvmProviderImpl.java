/*
 * Maps each card-holder verification method to the object that verifies it: wallet PIN to a code
 * verifier, device keyguard to a controller, and biometrics to an authenticator. Each factory
 * checks the method it is given and returns null for any other, so a caller must use the overload
 * that matches the method.
 */
package util.cvm.verify;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.fingerprint.prompt.BiometricCallback;
import util.fingerprint.prompt.CvmAuthenticator;
import util.fingerprint.prompt.CvmController;
import util.sdk.core.verify.callback.AuthCallbacks;
import util.wallet.cvm.callback.ResponseCallback;
import util.wallet.cvm.pin.CodeVerifierImpl;

/** The verifiers of the SDK: wallet PIN, device keyguard, biometrics. */
public class CvmProviderImpl implements CardDetailsProvider {
    public CvmProviderImpl() {
    }

    @Override
    public Object provideVerifier(CHVerificationMethod method, ResponseCallback callback) {
        if (method != CHVerificationMethod.WALLET_PIN) {
            // A mismatch gives null rather than an exception, so callers must check the result
            // before using it.
            return null;
        }
        return new CodeVerifierImpl(callback);
    }

    @Override
    public Object create(CHVerificationMethod method, BiometricCallback callback) {
        if (method != CHVerificationMethod.DEVICE_KEYGUARD) {
            return null;
        }
        return new CvmController(callback);
    }

    @Override
    public Object create(CHVerificationMethod method, AuthCallbacks authCallbacks, BiometricCallback callback) {
        if (method != CHVerificationMethod.BIOMETRICS) {
            return null;
        }
        return new CvmAuthenticator(authCallbacks, callback);
    }
}

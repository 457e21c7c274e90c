package util.cvm.verify;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.fingerprint.prompt.BiometricCallback;
import util.sdk.core.verify.callback.AuthCallbacks;
import util.wallet.cvm.callback.ResponseCallback;

/** Makes the verifier of a card-holder verification method for a payment. */
public interface CardDetailsProvider {
    /** The wallet PIN verifier that answers the given callback. */
    Object provideVerifier(CHVerificationMethod method, ResponseCallback callback);

    /** The device-keyguard verifier reporting to the callback. */
    Object create(CHVerificationMethod method, BiometricCallback callback);

    /** The biometric verifier whose prompt reports to authCallbacks, its result to callback. */
    Object create(CHVerificationMethod method, AuthCallbacks authCallbacks, BiometricCallback callback);
}

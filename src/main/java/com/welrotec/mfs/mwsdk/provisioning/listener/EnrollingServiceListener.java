/*
 * Callbacks of an enrollment. onCodeRequired hands over a verifier whose SecureCodeInputer takes
 * the requested code.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

public interface EnrollingServiceListener {
    void onCodeRequired(CHCodeVerifier chCodeVerifier);
    void onStarted();
    void onError(ProvisioningServiceError error);
    void onComplete();
}

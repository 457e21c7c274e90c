package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/** Told how a wallet PIN verification ended. */
public interface CHCodeVerifierListener {
    void onVerificationSuccess();

    void onVerificationError(int remainingTries, SDKError<CHCodeVerifierErrorCode> error);

    void maxRetryReached();
}

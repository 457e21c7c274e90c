package com.welrotec.mfs.mwsdk.payment.chverification;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

/** The card-holder verification method of the wallet, set once by DeviceCVMManager.initialize. */
public enum CHVerificationManager {
    INSTANCE;

    private volatile CHVerificationMethod method;

    public void setCVMethod(CHVerificationMethod cvMethod) {
        method = cvMethod;
    }

    /** The method set at initialisation; NONE when the wallet asks for no verification on the device. */
    public CHVerificationResult<CHVerificationMethod> getCVMethod() {
        CHVerificationMethod m = method;
        if (m == null) {
            return new CHVerificationResult<>(false, CHVerificationMethod.NONE, "device CVM not initialized");
        }
        return new CHVerificationResult<>(true, m, null);
    }
}

package com.welrotec.mfs.mwsdk.dcm.cdcvm;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

public final class DeviceCVMManager {
    private DeviceCVMManager() {
    }

    public static void initialize(CHVerificationMethod method) {
        throw new UnsupportedOperationException("[hce]");
    }
}

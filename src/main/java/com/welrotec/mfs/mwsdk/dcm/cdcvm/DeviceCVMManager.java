package com.welrotec.mfs.mwsdk.dcm.cdcvm;

import com.welrotec.mfs.mwsdk.exception.DeviceCVMException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationManager;

import util.sdk.internal.payment.DefaultPaymentBusinessService;

/**
 * Sets the device card-holder verification method (biometrics or device keyguard) the payments ask for: the CVM
 * verifiers read it from CHVerificationManager, the payment business service starts its payments with it.
 */
public final class DeviceCVMManager {
    private DeviceCVMManager() {
    }

    public static void initialize(CHVerificationMethod method) throws DeviceCVMException {
        if (method != CHVerificationMethod.BIOMETRICS && method != CHVerificationMethod.DEVICE_KEYGUARD) {
            throw new DeviceCVMException("not a device CVM method: " + method);
        }
        CHVerificationManager.INSTANCE.setCVMethod(method);
        DefaultPaymentBusinessService.getInstance().setCHVerificationMethod(method);
    }
}

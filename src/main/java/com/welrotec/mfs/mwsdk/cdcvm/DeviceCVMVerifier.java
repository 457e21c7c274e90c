package com.welrotec.mfs.mwsdk.cdcvm;

/** Verifies the card holder on the device (biometrics or keyguard) for a payment. */
public abstract class DeviceCVMVerifier {
    public abstract void setDeviceCVMVerifyListener(DeviceCVMVerifyListener listener);
    public abstract void onDelegatedAuthPerformed(long timestamp);
}

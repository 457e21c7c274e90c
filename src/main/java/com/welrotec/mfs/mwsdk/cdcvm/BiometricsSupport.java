package com.welrotec.mfs.mwsdk.cdcvm;

public enum BiometricsSupport {
    SUPPORTED,
    NOT_SUPPORTED,
    NO_BIOMETRICS_ENROLLED,
    ANDROID_VERSION_NOT_SUPPORTED
}

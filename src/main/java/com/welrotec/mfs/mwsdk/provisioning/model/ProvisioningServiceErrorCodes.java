package com.welrotec.mfs.mwsdk.provisioning.model;

public enum ProvisioningServiceErrorCodes {
    COMMON_COMM_ERROR,
    COMMON_NO_INTERNET,
    COMMON_SERVER_ERROR,
    INVALID_ACTIVATION_CODE,
    NO_SESSION,
    INTERNAL_ERROR
}

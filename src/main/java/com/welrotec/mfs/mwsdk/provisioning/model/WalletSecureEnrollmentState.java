package com.welrotec.mfs.mwsdk.provisioning.model;

/** Where the wallet secure enrollment stands. */
public enum WalletSecureEnrollmentState {
    WSE_NOT_STARTED,
    WSE_STARTED,
    WSE_COMPLETED
}

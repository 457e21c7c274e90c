/*
 * The SDK code set carried by both secure enrollment error types.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

public enum WalletSecureEnrollmentErrorCodes {
    WSE_COMM_ERROR,
    WSE_SERVER_ERROR,
    WSE_STORAGE_ACCESS_ERROR
}

/*
 * The only code, carried in the SDKError given to onVerificationError.
 */
package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

public enum CHCodeVerifierErrorCode {
    WRONG_PIN
}

/*
 * Passed to EnrollingServiceListener.onCodeRequired; it exposes the SecureCodeInputer for the
 * code.
 */
package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

public interface CHCodeVerifier {
    SecureCodeInputer getSecureCodeInputer();
}

/*
 * Outcome callbacks for device verification: success, an integer-coded SDKError, a failed match,
 * or help text.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

public interface DeviceCVMVerifyListener {
    void onVerifySuccess();
    void onVerifyError(SDKError<Integer> error);
    void onVerifyFailed();
    void onVerifyHelp(int helpCode, CharSequence helpString);
}

/*
 * Checked error DeviceCVMManager.initialize throws for a non-device verification method.
 */
package com.welrotec.mfs.mwsdk.exception;

public class DeviceCVMException extends Exception {
    public DeviceCVMException(String message) {
        super(message);
    }
}

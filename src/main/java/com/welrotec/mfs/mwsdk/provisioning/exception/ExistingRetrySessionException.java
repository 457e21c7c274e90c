/*
 * Checked exception declared by ProvisioningBusinessService.retrySession; it holds only a message.
 */
package com.welrotec.mfs.mwsdk.provisioning.exception;

public class ExistingRetrySessionException extends Exception {
    public ExistingRetrySessionException(String message) {
        super(message);
    }
}

/*
 * The other checked exception retrySession declares; it holds only a message.
 */
package com.welrotec.mfs.mwsdk.provisioning.exception;

public class NoSessionException extends Exception {
    public NoSessionException(String message) {
        super(message);
    }
}

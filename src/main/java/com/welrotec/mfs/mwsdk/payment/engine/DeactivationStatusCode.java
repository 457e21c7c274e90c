/*
 * A bare outcome code, SUCCESS or FAILED, with no detail attached.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

public enum DeactivationStatusCode {
    SUCCESS,
    FAILED
}

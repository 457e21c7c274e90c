/*
 * Kinds of secure PIN entry: verifying, setting or changing a PIN.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util;

public enum SecureInputType {
    VERIFY_PIN,
    SET_PIN,
    CHANGE_PIN;
}

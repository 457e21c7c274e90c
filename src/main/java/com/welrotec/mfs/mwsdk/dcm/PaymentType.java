/*
 * Payment channels a card can be made default for through setDefault.
 */
package com.welrotec.mfs.mwsdk.dcm;

public enum PaymentType {
    CONTACTLESS,
    DSRP,
    QR
}

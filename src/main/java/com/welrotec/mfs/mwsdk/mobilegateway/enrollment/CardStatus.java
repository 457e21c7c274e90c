package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/** Digitization status of a card listed by the gateway. */
public enum CardStatus {
    ACTIVE,
    IDV_METHOD_NOT_SELECTED,
    OTP_NEEDED,
    WEB3DS_NEEDED,
    APP2APP_SELECTED
}

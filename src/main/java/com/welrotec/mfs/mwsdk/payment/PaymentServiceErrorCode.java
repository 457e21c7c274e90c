package com.welrotec.mfs.mwsdk.payment;

public enum PaymentServiceErrorCode {
    POS_COMM_DISCONNECTED,
    TRANSACTION_DECLINED,
    CARD_NOT_AVAILABLE,
    INTERNAL_ERROR
}

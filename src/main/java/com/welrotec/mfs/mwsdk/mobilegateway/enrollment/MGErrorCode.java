package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public enum MGErrorCode {
    CARD_ALREADY_PROVISIONED_IN_WALLET
}

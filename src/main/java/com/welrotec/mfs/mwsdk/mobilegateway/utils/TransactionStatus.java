/*
 * Status of a gateway transaction record; its ordinals index TransactionStatusSwitchMap.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.utils;

public enum TransactionStatus {
    APPROVED,
    DECLINED,
    CLEARED,
    REFUNDED
}

/*
 * Kind of a gateway transaction record; its ordinals index TransactionTypeSwitchMap.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.utils;

public enum TransactionType {
    PURCHASE,
    REFUND,
    ATM_WITHDRAWAL,
    ATM_OTHER_SERVICE,
    OTHER
}

/*
 * Receives a card's transaction records, or the error, both tagged with the digital card id so
 * results for several cards can be told apart.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.utils.MGTransactionRecord;

import java.util.List;

public interface TransactionHistoryListener {
    void onSuccess(String digitalCardId, List<MGTransactionRecord> transactions);
    void onError(String digitalCardId, MobileGatewayError error);
}

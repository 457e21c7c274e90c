/*
 * Result of MGCardManager.getAllCards: the gateway's card entries on success, or a
 * MobileGatewayError.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

import java.util.Collection;

public interface CardListFetchListener {
    void onSuccess(Collection<MGCardLiteEntry> cards);
    void onError(MobileGatewayError error);
}

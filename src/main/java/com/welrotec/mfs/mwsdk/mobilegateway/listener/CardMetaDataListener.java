/*
 * Receives a card's gateway metadata, its id and raw JSON, on success, otherwise a
 * MobileGatewayError.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;

public interface CardMetaDataListener {
    void onSuccess(CardMetaData cardMetaData);
    void onError(MobileGatewayError error);
}

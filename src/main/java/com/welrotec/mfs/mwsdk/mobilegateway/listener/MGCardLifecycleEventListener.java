/*
 * Result of a suspend, resume or delete; both callbacks name the card acted on.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

public interface MGCardLifecycleEventListener {
    void onSuccess(String digitalCardId);
    void onError(String digitalCardId, MobileGatewayError error);
}

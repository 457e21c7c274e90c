/*
 * Callbacks for digitization: a CPS activation code, an IDV method to select, a pending
 * activation, completion, or an error; the code, completion and error callbacks name the digital
 * card.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation;

public interface MGDigitizationListener {
    void onCPSActivationCodeAcquired(String digitalCardId, byte[] activationCode);
    void onSelectIDVMethod(IDVMethodSelector selector);
    void onActivationRequired(PendingCardActivation pendingCardActivation);
    void onComplete(String digitalCardId);
    void onError(String digitalCardId, MobileGatewayError error);
}

/*
 * Outcome of an eligibility check: onSuccess gives the issuer's terms to accept before
 * digitizeCard, plus issuer data; onError gives the gateway error.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

public interface CardEligibilityListener {
    void onSuccess(TermsAndConditions termsAndConditions, IssuerData issuerData);
    void onError(MobileGatewayError error);
}

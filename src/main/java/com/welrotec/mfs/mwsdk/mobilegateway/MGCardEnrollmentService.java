/*
 * Enrollment at the gateway in two steps: checkEligibility reports the issuer's TermsAndConditions
 * to its listener, and digitizeCard takes those terms once accepted, with an auth code, reporting
 * progress and outcome through MGDigitizationListener.
 */
package com.welrotec.mfs.mwsdk.mobilegateway;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.EligibilityData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InstrumentData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

public interface MGCardEnrollmentService {
    String getWalletId();
    void checkEligibility(EligibilityData eligibilityData, InstrumentData instrumentData, CardEligibilityListener listener);
    void digitizeCard(TermsAndConditions acceptedTermsAndConditions, byte[] authCode, MGDigitizationListener listener);
}

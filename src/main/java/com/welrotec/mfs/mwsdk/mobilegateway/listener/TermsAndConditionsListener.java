/*
 * Receives the terms and conditions for a product, with its product id, or a MobileGatewayError.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

public interface TermsAndConditionsListener {
    void onSuccess(String productId, TermsAndConditions termsAndConditions);
    void onError(MobileGatewayError error);
}

/*
 * Receives the issuer's card product list on success, or a MobileGatewayError when fetching fails.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;

import java.util.List;

public interface ProductListener {
    void onSuccess(List<CardProduct> products);
    void onError(MobileGatewayError error);
}

package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/** A card product the issuer offers (id and its terms-and-conditions resource). */
public interface CardProduct {
    String getProductId();
}

package com.galtador.tpcsdk.model;

import android.app.Activity;

/**
 * TPC SDK configuration: issuer, TPC server url, OEM wallet, Samsung Pay service id and the
 * activity the wallet flows start from.
 */
public class Config {
    private Activity activity;
    private String issuerId;
    private String url;
    private String serviceId;
    private OEMPayType oemPayType;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public OEMPayType getOemPayType() {
        return oemPayType;
    }

    public void setOemPayType(OEMPayType oemPayType) {
        this.oemPayType = oemPayType;
    }
}

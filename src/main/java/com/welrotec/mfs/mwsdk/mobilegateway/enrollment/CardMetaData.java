package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/** What the gateway tells about a digitized card: its art and descriptive fields, as sent. */
public class CardMetaData {
    private final String digitalCardId;
    private final String json;

    public CardMetaData(String digitalCardId, String json) {
        this.digitalCardId = digitalCardId;
        this.json = json;
    }

    public String getDigitalCardId() { return digitalCardId; }
    public String getJson() { return json; }
}

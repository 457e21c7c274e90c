package com.welrotec.mfs.mwsdk.dcm;

/** Card details of a digitized card: last four PAN digits and the PAN expiry "YYYY-MM". */
public class DigitalizedCardDetails {
    private final String lastFourDigits;
    private final String panExpiry;

    public DigitalizedCardDetails(String lastFourDigits, String panExpiry) {
        this.lastFourDigits = lastFourDigits;
        this.panExpiry = panExpiry;
    }

    public String getLastFourDigits() { return lastFourDigits; }
    public String getPanExpiry() { return panExpiry; }
}

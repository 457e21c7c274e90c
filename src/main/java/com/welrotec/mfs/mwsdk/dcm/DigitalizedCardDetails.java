package com.welrotec.mfs.mwsdk.dcm;

/** Card details of a digitized card: last four PAN digits and the PAN expiry "YYYY-MM". */
public class DigitalizedCardDetails {
    private final String lastFourDigits;
    private final String panExpiry;
    /** Seconds a card-holder verification holds for payments; seconds the POS may take for the second tap. */
    private final int cvmResetTimeout;
    private final int dualTapResetTimeout;

    public DigitalizedCardDetails(String lastFourDigits, String panExpiry) {
        this(lastFourDigits, panExpiry, 0, 0);
    }

    public DigitalizedCardDetails(String lastFourDigits, String panExpiry, int cvmResetTimeout, int dualTapResetTimeout) {
        this.lastFourDigits = lastFourDigits;
        this.panExpiry = panExpiry;
        this.cvmResetTimeout = cvmResetTimeout;
        this.dualTapResetTimeout = dualTapResetTimeout;
    }

    public String getLastFourDigits() { return lastFourDigits; }
    public String getPanExpiry() { return panExpiry; }
    public int getCVMResetTimeout() { return cvmResetTimeout; }
    public int getDualTapResetTimeout() { return dualTapResetTimeout; }
}

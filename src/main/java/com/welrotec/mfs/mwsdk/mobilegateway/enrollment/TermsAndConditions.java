package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/** The issuer's terms and conditions for a card; digitization takes them once accepted. */
public class TermsAndConditions {
    private boolean accepted;

    public TermsAndConditions accept() {
        accepted = true;
        return this;
    }

    public boolean isAccepted() {
        return accepted;
    }
}

package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public class TermsAndConditions {
    public TermsAndConditions accept() {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}

package com.welrotec.mfs.mwsdk.mobilegateway;

public final class MobileGatewayManager {
    public static final MobileGatewayManager INSTANCE = new MobileGatewayManager();

    private MobileGatewayManager() {
    }

    public MGCardEnrollmentService getCardEnrollmentService() {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}

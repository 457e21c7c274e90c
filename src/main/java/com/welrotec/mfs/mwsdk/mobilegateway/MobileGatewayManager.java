package com.welrotec.mfs.mwsdk.mobilegateway;

public final class MobileGatewayManager {
    public static final MobileGatewayManager INSTANCE = new MobileGatewayManager();

    private MGConnectionConfiguration connectionConfiguration;

    private MobileGatewayManager() {
    }

    /** Keeps how the gateway is reached, for the gateway services. */
    public void configure(MGConnectionConfiguration connectionConfiguration) {
        this.connectionConfiguration = connectionConfiguration;
    }

    public MGConnectionConfiguration getConnectionConfiguration() {
        return connectionConfiguration;
    }

    public MGCardEnrollmentService getCardEnrollmentService() {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}

package com.welrotec.mfs.mwsdk.sdkconfig;

import util.sdk.cps.CpsService;

/** The state of the wallet SDK: initialised once its provisioning service has been set up for the app. */
public final class SDKController {
    private static final SDKController INSTANCE = new SDKController();

    private SDKController() {
    }

    public static SDKController getInstance() {
        return INSTANCE;
    }

    public SDKServiceState getSDKServiceState() {
        try {
            CpsService.get();
            return SDKServiceState.STATE_INITIALIZED;
        } catch (IllegalStateException notInitialised) {
            return SDKServiceState.STATE_NOT_INITIALIZED;
        }
    }
}

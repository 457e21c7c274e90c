package com.welrotec.mfs.mwsdk.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;

public final class ProvisioningServiceManager {
    private ProvisioningServiceManager() {
    }

    public static EnrollingBusinessService getEnrollingBusinessService() {
        throw new UnsupportedOperationException("[wallet-cps]");
    }

    public static ProvisioningBusinessService getProvisioningBusinessService() {
        throw new UnsupportedOperationException("[wallet-cps]");
    }
}

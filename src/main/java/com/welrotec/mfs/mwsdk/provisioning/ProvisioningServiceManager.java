/*
 * Static access to enrollment and provisioning. Both getters return the same CpsService.get()
 * object, typed as the interface each caller needs; SDKController treats an IllegalStateException
 * from that call as the SDK not being initialised.
 */
package com.welrotec.mfs.mwsdk.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import util.sdk.cps.CpsService;

public final class ProvisioningServiceManager {
    private ProvisioningServiceManager() {
    }

    public static EnrollingBusinessService getEnrollingBusinessService() {
        return CpsService.get();
    }

    public static ProvisioningBusinessService getProvisioningBusinessService() {
        return CpsService.get();
    }
}

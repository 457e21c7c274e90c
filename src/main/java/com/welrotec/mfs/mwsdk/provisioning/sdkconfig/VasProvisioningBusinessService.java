package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import org.json.JSONObject;

/** Prepares the data sets a value-added-service provider uses to process a provisioning request. */
public interface VasProvisioningBusinessService {
    void initialize();

    void reset();

    void requestDataPreparation(String walletId, String requestType, JSONObject data, DataPreparationListener listener);
}

package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

/** Receives the prepared data set of a VAS request, or the error. */
public interface DataPreparationListener {
    void onSuccess(String walletId, DataPreparationResponse response);

    void onError(String walletId, ProvisioningServiceError error);
}

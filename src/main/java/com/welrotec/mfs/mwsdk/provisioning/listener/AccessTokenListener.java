package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

/** Receives the access token of a digitized card, or the error. */
public interface AccessTokenListener {
    void onSuccess(String digitalCardId, String accessToken);

    void onError(String digitalCardId, ProvisioningServiceError error);
}

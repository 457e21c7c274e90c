/*
 * Callbacks used by push processing, session retry and replenishment in
 * ProvisioningBusinessService. onServerMessage also names the tokenized card the message concerns.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import android.os.Bundle;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

public interface PushServiceListener {
    void onError(ProvisioningServiceError error);
    void onServerMessage(String tokenizedCardId, ProvisioningServiceMessage message);
    void onUnsupportedPushContent(Bundle bundle);
    void onComplete();
}

/*
 * Provisioning contract, obtained through ProvisioningServiceManager as the same object as the
 * enrollment service. Retry, push handling and replenishment report through a PushServiceListener,
 * and sendActivationCode reports through the enrollment listener.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import android.os.Bundle;
import com.welrotec.mfs.mwsdk.provisioning.exception.ExistingRetrySessionException;
import com.welrotec.mfs.mwsdk.provisioning.exception.NoSessionException;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;

public interface ProvisioningBusinessService {
    void sendActivationCode(EnrollingServiceListener listener);
    /**
     * Callers must handle both declared checked exceptions.
     */
    void retrySession(PushServiceListener listener) throws ExistingRetrySessionException, NoSessionException;
    void processIncomingMessage(Bundle message, PushServiceListener listener);
    void sendRequestForReplenishment(String tokenizedCardId, PushServiceListener listener, boolean forced);
}

package com.welrotec.mfs.mwsdk.mobilegateway;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;

/** Suspends, resumes or deletes a digitized card at the gateway. */
public interface MGCardLifeCycleManager {
    void suspendCard(String digitalCardId, MGCardLifecycleEventListener listener);

    void resumeCard(String digitalCardId, MGCardLifecycleEventListener listener);

    void deleteCard(String digitalCardId, MGCardLifecycleEventListener listener);
}

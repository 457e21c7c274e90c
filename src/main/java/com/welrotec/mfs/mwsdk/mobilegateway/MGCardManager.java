package com.welrotec.mfs.mwsdk.mobilegateway;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardListFetchListener;

/** The cards this wallet digitized through the gateway. */
public interface MGCardManager {
    void getAllCards(CardListFetchListener listener);
}

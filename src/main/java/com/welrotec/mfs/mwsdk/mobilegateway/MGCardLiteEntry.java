package com.welrotec.mfs.mwsdk.mobilegateway;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

/** A digitized card as the gateway lists it: its id and its digitization status. */
public interface MGCardLiteEntry {
    String getDigitalCardId();

    CardStatus getCardStatus();
}

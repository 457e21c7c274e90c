package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;

public final class DigitalizedCardManager {
    private DigitalizedCardManager() {
    }

    public static void getAllCards(AbstractAsyncHandler<String[]> handler) {
        throw new UnsupportedOperationException("[wallet-cps]");
    }

    public static DigitalizedCard getDigitalizedCard(String tokenizedCardId) {
        throw new UnsupportedOperationException("[wallet-cps]");
    }

    public static String getDigitalCardId(String tokenizedCardId) {
        throw new UnsupportedOperationException("[wallet-cps]");
    }

    public static String getTokenizedCardId(String digitalCardId) {
        throw new UnsupportedOperationException("[wallet-cps]");
    }
}

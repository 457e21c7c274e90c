package com.welrotec.mfs.mwsdk.dcm;

/** Told when a card of this wallet was deleted while the tokens were synchronised with the server. */
public interface TokenSyncListener {
    void onCardDeleted(String tokenizedCardId);
}

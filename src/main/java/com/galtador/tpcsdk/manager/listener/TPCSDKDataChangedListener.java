package com.galtador.tpcsdk.manager.listener;

/**
 * Told when the OEM wallet's data (its tokens) changed.
 */
public interface TPCSDKDataChangedListener {
    void onDataChanged();
}

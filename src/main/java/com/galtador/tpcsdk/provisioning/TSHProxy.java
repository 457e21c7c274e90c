package com.galtador.tpcsdk.provisioning;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.Token;

/**
 * Direct access to the TPC server (TPCManager.getTSHProxy()).
 */
public interface TSHProxy {
    void getTokenList(CardInfo cardInfo, TPCSDKListener<Token[]> listener);
}

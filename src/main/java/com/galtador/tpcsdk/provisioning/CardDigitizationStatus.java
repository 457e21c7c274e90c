package com.galtador.tpcsdk.provisioning;

import com.galtador.tpcsdk.model.OEMPayType;

/**
 * Where a card stands in an OEM wallet.
 */
public interface CardDigitizationStatus {
    String getTokenReferenceId();

    boolean getCardStatus();

    int getGpayDigitizationStatus();

    String getSpayDigitizationStatus();

    Boolean getHpayDigitizationStatus();

    String getHPayDeviceId();

    OEMPayType getOemPayType();
}

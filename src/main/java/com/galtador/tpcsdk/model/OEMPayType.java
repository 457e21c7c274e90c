package com.galtador.tpcsdk.model;

/**
 * OEM wallet a configuration targets.
 */
public enum OEMPayType {
    GOOGLE_PAY,
    SAMSUNG_PAY,
    HUAWEI_PAY
}

/*
 * Four card schemes; the ordinal follows declaration order, with MASTERCARD first.
 */
package com.galtador.tpcsdk.model;

public enum CardScheme {
    MASTERCARD,
    VISA,
    AMEX,
    PAGOBANCOMAT
}

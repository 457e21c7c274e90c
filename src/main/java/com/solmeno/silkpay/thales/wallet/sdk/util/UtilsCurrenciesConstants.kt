package com.solmeno.silkpay.thales.wallet.sdk.util

import java.util.Currency

object UtilsCurrenciesConstants {
    /**
     * The currency of an ISO 4217 numeric code.
     */
    fun getCurrency(numericCode: Int): Currency =
        Currency.getAvailableCurrencies().firstOrNull { it.numericCode == numericCode }
            ?: throw IllegalArgumentException("unknown ISO 4217 currency code $numericCode")
}

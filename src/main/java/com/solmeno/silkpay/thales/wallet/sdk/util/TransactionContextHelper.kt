package com.solmeno.silkpay.thales.wallet.sdk.util

import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext
import java.util.Locale

object TransactionContextHelper {
    /** "12.50 EUR": the amount with the currency's decimals, then its code. */
    fun formatAmountWithCurrency(transactionContext: TransactionContext): String {
        val currency = UtilsCurrenciesConstants.getCurrency(transactionContext.currencyCode)
        val digits = currency.defaultFractionDigits.coerceAtLeast(0)
        return String.format(Locale.ROOT, "%.${digits}f %s", transactionContext.amount, currency.currencyCode)
    }
}

/*
 * Returns the currency code that UtilsCurrenciesConstants gives for this transaction's
 * currencyCode.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util

import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext

fun TransactionContext.getCurrency(): String {
        val code = UtilsCurrenciesConstants.getCurrency(currencyCode).currencyCode
        return code
    }

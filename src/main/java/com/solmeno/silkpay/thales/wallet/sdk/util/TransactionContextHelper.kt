package com.solmeno.silkpay.thales.wallet.sdk.util

import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext

object TransactionContextHelper {
    fun formatAmountWithCurrency(transactionContext: TransactionContext): String =
        throw UnsupportedOperationException("[hce]")
}

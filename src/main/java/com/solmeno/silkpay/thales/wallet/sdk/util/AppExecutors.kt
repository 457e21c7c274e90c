package com.solmeno.silkpay.thales.wallet.sdk.util

/**
 * The executors the wallet posts work to.
 */
class AppExecutors {
    private val paymentExecutor = PaymentExecutor()

    fun paymentThread(): PaymentExecutor = paymentExecutor
}

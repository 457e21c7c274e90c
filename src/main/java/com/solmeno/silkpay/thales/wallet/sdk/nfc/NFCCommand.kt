/*
 * Bundles a payment stage with optional amount, currency, error text and verification method for
 * publishing to observers.
 */
package com.solmeno.silkpay.thales.wallet.sdk.nfc

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod
import com.solmeno.silkpay.thales.wallet.sdk.model.PaymentState

/**
 * Command emitted for each contactless payment event.
 * [toArguments] converts it to a Map.
 */
data class NFCCommand(
    val state: PaymentState,
    val authMethod: CHVerificationMethod? = null,
    val amount: String? = null,
    val currency: String? = null,
    val error: String? = null
) {
    /**
     * Every key is present even when its value is null; state and auth_method hold enum names, not
     * the enum objects.
     */
    fun toArguments(): Map<String, String?> {
        return mapOf(
            "state" to state.name,
            "amount" to amount,
            "currency" to currency,
            "error" to error,
            "auth_method" to authMethod?.name
        )
    }
}

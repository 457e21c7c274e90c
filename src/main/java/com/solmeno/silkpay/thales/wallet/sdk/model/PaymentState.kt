/*
 * Enumerates the stages of a contactless payment; each NFCCommand carries one, published by name.
 */
package com.solmeno.silkpay.thales.wallet.sdk.model

/**
 * Contactless payment states.
 */
enum class PaymentState {
    STATE_NONE,
    STATE_ON_TRANSACTION_STARTED,
    STATE_ON_AUTHENTICATION_REQUIRED,
    STATE_ON_READY_TO_TAP,
    STATE_ON_TRANSACTION_COMPLETED,
    STATE_ON_ERROR,
    STATE_WAIT_REPLENISH
}

/*
 * Top-level factory functions, exposed to Java as the NFCCommandKt class, build an NFCCommand for
 * each payment stage; only ready and complete carry amount and currency, and only error carries a
 * message.
 */
@file:JvmName("NFCCommandKt")

package com.solmeno.silkpay.thales.wallet.sdk.nfc

import com.solmeno.silkpay.thales.wallet.sdk.model.PaymentState

/**
 * A Factory used to emit [NFCCommand] events.
 */
fun none() = NFCCommand(state = PaymentState.STATE_NONE)

fun start() = NFCCommand(state = PaymentState.STATE_ON_TRANSACTION_STARTED)

fun ready(amount: String, currency: String) = NFCCommand(
    state = PaymentState.STATE_ON_READY_TO_TAP,
    amount = amount,
    currency = currency
)

fun complete(amount: String, currency: String) =
    NFCCommand(
        state = PaymentState.STATE_ON_TRANSACTION_COMPLETED,
        amount = amount,
        currency = currency
    )

/**
 * errorMsg defaults to null, giving an error command with no text.
 */
fun error(errorMsg: String? = null) =
    NFCCommand(
        state = PaymentState.STATE_ON_ERROR,
        error = errorMsg
    )

fun waitReplenish() = NFCCommand(
    state = PaymentState.STATE_WAIT_REPLENISH
)

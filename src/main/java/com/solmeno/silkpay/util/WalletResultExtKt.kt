/*
 * Turns a WalletResult into a Resource, choosing error whenever a throwable is present.
 */
@file:JvmName("WalletResultExtKt")

package com.solmeno.silkpay.util

import com.solmeno.silkpay.thales.wallet.sdk.util.WalletResult
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Resource

fun <T> WalletResult<T>.getAsResource(): Resource<T> =
    if (error == null) {
        Resource.success(data)
    } else {
        // The error case drops data, and the message may be null.
        Resource.error(
            msg = error.message,
            exception = error)
    }

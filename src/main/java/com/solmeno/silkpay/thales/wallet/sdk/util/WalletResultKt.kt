/*
 * Converts SDK async outcomes into WalletResult: a success carries the result, and a failure
 * carries an Exception built from code, message, extra information and cause.
 */
@file:JvmName("WalletResultKt")

package com.solmeno.silkpay.thales.wallet.sdk.util

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult

/**
 * Translates [AsyncResult]s into a [WalletResult]. The error message will be prepared.
 */
fun <T> AsyncResult<T>.getAsWalletResult(): WalletResult<T> =
    if (isSuccessful) {
        WalletResult(data = result)
    } else {
        val error =
            "[$errorCode] $additionalInformation\n$errorMessage"

        WalletResult(error = toException())

    }

/**
 * The message reads "code: message info", for example "5: x y".
 */
fun <T> AsyncResult<T>.toException() =
    Exception(
        "$errorCode: $errorMessage $additionalInformation",
        causingException
    )

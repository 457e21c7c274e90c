/*
 * Changes a Resource's payload type while keeping its status and the error details.
 */
@file:JvmName("ResourceExtKt")

package com.solmeno.silkpay.thales.wallet.sdk.util.resource

fun<T, U> Resource<out T>.map(convert: (T) -> U): Resource<U> {
    // convert runs only on non-null data, so null data stays null.
    val converted = data?.let { convert(it) }
    return when (status) {
        Status.LOADING -> Resource.loading(converted)
        Status.ERROR -> Resource.error(message, converted, exception)
        Status.SUCCESS -> Resource.success(converted)
    }
}

/*
 * Carries a value together with a status and an optional message and exception. The companion
 * factories fix the status, so each state is built through them.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util.resource

/**
 * A generic class that holds a value with its loading status.
 */

@JvmSuppressWildcards
open class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val exception: Throwable? = null
) {




    companion object {

        /**
         * A success never carries a message or exception.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Data may still be passed along with the failure.
         */
        fun <T> error(msg: String?, data: T? = null, exception: Throwable? = null): Resource<T> {
            return Resource(Status.ERROR, data, msg, exception)
        }

        /**
         * Loading may carry partial data and a message, but never an exception.
         */
        fun <T> loading(data: T? = null, msg: String? = null): Resource<T> {
            return Resource(Status.LOADING, data, msg)
        }
    }
}

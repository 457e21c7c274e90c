/*
 * Writes error messages, with an optional throwable's stack trace, to Android's log under one tag.
 */
package com.ixsafen.android.sdk.capture.internal.util.logging

import android.util.Log

object Timber {
    private const val TAG = "ixsafen"
    fun e(throwable: Throwable, message: String) { Log.e(TAG, message, throwable) }
    fun e(message: String) { Log.e(TAG, message) }
}

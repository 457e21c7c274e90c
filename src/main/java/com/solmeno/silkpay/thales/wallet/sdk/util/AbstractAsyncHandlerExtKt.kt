/*
 * Turns a callback-style SDK call into a suspend function. A handler completes a
 * CompletableDeferred with the result or an exception, and the caller suspends until then.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult
import kotlinx.coroutines.CompletableDeferred

suspend fun <T> waitAsync(func: (AbstractAsyncHandler<T>) -> Unit): T {
    val deferred = CompletableDeferred<T>()

    val handler = object : AbstractAsyncHandler<T>() {
        override fun onComplete(result: AsyncResult<T>) {
            if (result.isSuccessful) {
                deferred.complete(result.result)
            } else {
                deferred.completeExceptionally(result.toException())
            }
        }
    }

    // func must eventually deliver a result to the handler, or the await below never resumes.
    func(handler)

    return deferred.await()
}

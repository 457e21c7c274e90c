package com.solmeno.silkpay.thales.wallet.sdk.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observe while condition is true.
 * observer is invoked while [onChange] returns true.
 * If [onChange] returns false, the observer is removed.
 *
 * @param owner Optional LifecycleOwner to tie observation to lifecycle.
 * If null, observeForever is used (must be removed manually).
 */
fun <T> LiveData<T>.observeWhile(
    owner: LifecycleOwner? = null,
    onChange: (T) -> Boolean
): Observer<T> {
    // lateinit lets the lambda refer to its own observer so it can remove itself.
    lateinit var observer: Observer<T>

    observer = Observer { value ->
        val shouldContinue = onChange(value)
        if (!shouldContinue) {
            removeObserver(observer)
        }
    }

    if (owner != null) {
        observe(owner, observer)
    } else {
        // Without an owner, removal happens only when onChange returns false or the caller removes
        // the returned observer.
        observeForever(observer)
    }
    return observer
}

fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner? = null,
    action: (t: T) -> Unit
): Observer<T> {
    // action runs for the first delivered value, which may be the value already held. Then the
    // observer removes itself.
    return observeWhile(owner) {
        action(it)
        false
    }
}

/*
 * Binds one NfcCommandsObserver to a wallet's nfc LiveData under the given lifecycle owner,
 * attaching at construction when a Wallet instance already exists.
 */
package com.solmeno.silkpay.thales.wallet

import androidx.lifecycle.LifecycleOwner

import com.solmeno.silkpay.thales.wallet.sdk.wallet.Wallet

import io.flutter.plugin.common.MethodChannel

class NfcCommandsWatcher(private val owner: LifecycleOwner, val channel: MethodChannel) {

    private val observer = NfcCommandsObserver(channel)

    init {
        Wallet.getInstance()?.let(::watch)
    }

    fun watch(wallet: Wallet) {
        wallet.nfc.removeObserver(observer)
        wallet.nfc.observe(owner, observer)
    }
}

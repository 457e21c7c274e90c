/*
 * Forwards each NFCCommand emitted by an observed LiveData to Flutter as an "nfc" method-channel
 * call with command.toArguments().
 */
package com.solmeno.silkpay.thales.wallet

import androidx.lifecycle.Observer

import com.solmeno.silkpay.thales.wallet.sdk.nfc.NFCCommand

import io.flutter.plugin.common.MethodChannel

class NfcCommandsObserver(private val channel: MethodChannel) : Observer<NFCCommand> {

    override fun onChanged(command: NFCCommand) {
        channel.invokeMethod("nfc", command.toArguments())
    }

}

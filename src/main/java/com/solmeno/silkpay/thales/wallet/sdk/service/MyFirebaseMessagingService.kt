/*
 * Receives Firebase Cloud Messaging events and passes them to the wallet SDK. A refreshed push
 * token goes to the wallet's push listener when a Wallet instance exists, and to SDKHelper
 * otherwise. For an incoming message, the data map is copied into a Bundle and scanned for the
 * sender, action and card id. The sender then picks the path: CPS messages go to the provisioning
 * service with the wallet's listener, MG replenishment notices start a background token
 * replenishment, and any other message is only logged.
 */
package com.solmeno.silkpay.thales.wallet.sdk.service

import android.os.Bundle
import android.util.Log
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager
import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solmeno.silkpay.thales.wallet.sdk.util.AppLogger
import com.solmeno.silkpay.thales.wallet.sdk.util.SDKHelper
import com.solmeno.silkpay.thales.wallet.sdk.util.TokenReplenishmentRequester
import com.solmeno.silkpay.thales.wallet.sdk.wallet.Wallet
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMessagingService"
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i(TAG, "Token Refresh is $token")

        // With no Wallet instance or no listener, the token is handed to SDKHelper with an empty
        // callback, so nothing here waits on that update's outcome.
        val listener = Wallet.getInstance()?.tokenizerPushListener
        if (listener != null) {
            listener.onFirebaseTokenChanged(token)
        } else {
            SDKHelper.updateFirebaseToken(applicationContext) { }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.d(TAG, remoteMessage.data.toString())

        super.onMessageReceived(remoteMessage)

        val bundle = Bundle()

        val data = remoteMessage.data
        var sender = ""
        var action = ""
        var digitalCardId = ""

        if (data.isNotEmpty()) {
            for (key in data.keys) {
                Log.d(TAG, "$key ---|--- ${data[key]}")
                // Every non-null entry is copied, not only the three keys read below. Keys match
                // case-insensitively, so if two keys differ only in case, the one iterated last
                // sets the variable.
                data[key]?.let { value ->
                    bundle.putString(key, value)
                    if (key.equals("sender", ignoreCase = true)) sender = data[key].orEmpty()
                    if (key.equals("action", ignoreCase = true)) action = data[key].orEmpty()
                    if (key.equals("digitalCardID", ignoreCase = true)) digitalCardId =
                        data[key].orEmpty()
                }
            }
        }

        // Locale.ROOT keeps the match independent of the device language, so "cps" or "Mg" still
        // select their branch.
        when (sender.uppercase(Locale.ROOT)) {
            "CPS" -> {
                Log.i(TAG, "action $action digitalCardID $digitalCardId")

                val provisioningBusinessService: ProvisioningBusinessService =
                    ProvisioningServiceManager.getProvisioningBusinessService()

                // If no Wallet exists yet, a CPS message is dropped without a log entry.
                if (Wallet.getInstance() != null) {
                    provisioningBusinessService.processIncomingMessage(
                        bundle,
                        Wallet.getInstance()!!.tokenizerPushListener as PushServiceListener
                    )
                }
            }
            "MG" -> {
                if (action.equals("MG:ReplenishmentNeededNotification", ignoreCase = true)) {
                    val digitalCardID = digitalCardId
                    if (digitalCardID.isNotEmpty()) {
                        // The card id from the push is mapped to a tokenized card id first, and
                        // replenishment runs only when that lookup returns a non-empty value.
                        val tokenizedCardId = DigitalizedCardManager.getTokenizedCardId(digitalCardID)
                        if (!tokenizedCardId.isNullOrEmpty()) {
                            // The replenishment runs in a GlobalScope coroutine, so this callback
                            // returns without waiting for it, and nothing here sees whether it
                            // succeeds.
                            GlobalScope.launch {
                                TokenReplenishmentRequester.replenish(tokenizedCardId)
                            }
                        } else {
                            Log.e(TAG, "tokenizedCardId is empty for digitalCardID=$digitalCardID")
                        }
                    } else {
                        Log.e(TAG, "digitalCardID is empty")
                    }
                } else {
                    Log.d(TAG, "Skip action=$action")
                }
            }
            else -> Log.i(TAG, "Skip push with data: $data")
        }
    }
}

/*
 * Sets up the card SDK service, Firebase and the mobile gateway, sends the device's push token,
 * and runs secure enrollment. The enrollment outcome lives in one LiveData held by the singleton,
 * so every observer of isEnrolled sees the same value. Each new enrollment resets that value to
 * LOADING until the service answers. The update that takes no token first fetches one from
 * Firebase, then hands it to the overload that sends it.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.solmeno.silkpay.thales.PROD_WALLET_MG_CONNECTION_URL
import com.solmeno.silkpay.thales.wallet.sdk.wallet.Wallet
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager
import util.card.gateway.ConnectionConfigImpl
import util.sdk.cps.CpsService
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Resource

private const val TAG = "SDKHelper"

/**
 * Starts the bundled SDK for the wallet and tells whether this wallet is enrolled.
 */
object SDKHelper {
    /**
     * Starts as LOADING so observers see a pending state before any enrollment has run; only
     * performWalletSecureEnrollmentFlow changes it.
     */
    private val enrolled = MutableLiveData<Resource<Boolean>>(Resource.loading())

    interface InitCPSSDKCallback {
        fun doAction()
    }

    /**
     * LOADING until the wallet secure enrollment ends; then SUCCESS(true) or ERROR.
     */
    fun isEnrolled(): LiveData<Resource<Boolean>> = enrolled

    fun initCPSSDK(activity: FragmentActivity, callback: InitCPSSDKCallback, forceInit: Boolean) {
        CpsService.init(activity)
        // Creates the Firebase app only when none exists for this context, so repeated calls do
        // not set it up again.
        if (FirebaseApp.getApps(activity).isEmpty()) FirebaseApp.initializeApp(activity)
        callback.doAction()
    }

    /**
     * Sends this device's Firebase token to the provisioning server; onDone runs whether or not there is one.
     */
    fun updateFirebaseToken(context: Context, onDone: () -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful && it.result != null) {
                // The Boolean from the overload is dropped, so onDone runs the same way whether or
                // not the push token was sent.
                updateFirebaseToken(context, it.result) { onDone() }
            } else {
                Log.w(TAG, "no Firebase token", it.exception)
                onDone()
            }
        }
    }

    fun updateFirebaseToken(context: Context, token: String, onDone: (Boolean) -> Unit) {
        CpsService.init(context).updatePushToken(token) { error ->
            error?.let { Log.e(TAG, "push token not sent", it) }
            // Reports true only when the service returned no error.
            onDone(error == null)
        }
    }

    /**
     * Hands the gateway the connection settings: the wallet's URL and Constants.MG_CONNECTION_*.
     */
    fun initMGSDKCall(activity: FragmentActivity) {
        // Falls back to the production URL when there is no wallet instance or its config has no
        // URL.
        val url = Wallet.getInstance()?.config?.mgConnectionUrl ?: PROD_WALLET_MG_CONNECTION_URL
        MobileGatewayManager.INSTANCE.configure(
            ConnectionConfigImpl(
                url,
                Constants.MG_CONNECTION_TIMEOUT,
                Constants.MG_CONNECTION_READ_TIMEOUT,
                Constants.MG_CONNECTION_RETRY_COUNT,
                Constants.MG_CONNECTION_RETRY_INTERVAL
            )
        )
    }

    fun performWalletSecureEnrollmentFlow(activity: FragmentActivity) {
        enrolled.value = Resource.loading()
        CpsService.init(activity).secureEnroll { error ->
            enrolled.value = if (error == null) Resource.success(true) else Resource.error(error.message, false, error)
        }
    }
}

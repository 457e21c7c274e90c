package com.solmeno.silkpay.thales.wallet.sdk.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Resource

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "SDKHelper"

/**
 * Starts the bundled SDK for the wallet and tells whether this wallet is enrolled.
 */
object SDKHelper {
    private val enrolled = MutableLiveData<Resource<Boolean>>(Resource.loading())

    interface InitCPSSDKCallback {
        fun doAction()
    }

    /**
     * LOADING until the wallet secure enrollment ends; then SUCCESS(true) or ERROR.
     */
    fun isEnrolled(): LiveData<Resource<Boolean>> = enrolled

    fun initCPSSDK(activity: FragmentActivity, callback: InitCPSSDKCallback, forceInit: Boolean) {
        throw UnsupportedOperationException("[wallet-cps]")
    }

    fun updateFirebaseToken(context: Context, onDone: () -> Unit) {
        throw UnsupportedOperationException("[wallet-cps]")
    }

    fun updateFirebaseToken(context: Context, token: String, onDone: (Boolean) -> Unit) {
        throw UnsupportedOperationException("[wallet-cps]")
    }

    fun initMGSDKCall(activity: FragmentActivity) {
        throw UnsupportedOperationException("[wallet-mg]")
    }

    fun performWalletSecureEnrollmentFlow(activity: FragmentActivity) {
        throw UnsupportedOperationException("[wallet-cps]")
    }
}

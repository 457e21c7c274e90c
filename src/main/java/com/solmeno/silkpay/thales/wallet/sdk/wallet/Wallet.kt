/*
 * Wraps the wallet payment SDK for one FragmentActivity. Building a Wallet publishes it as the
 * process-wide instance, registers two broadcast receivers and starts SDK initialization in the
 * background. The card operations each return a LiveData that runs its work in a coroutine and
 * emits one WalletResult holding either a value or the caught error. setDefaultCard stores the
 * default card id in shared preferences and getDefaultCard reads it back. The activity lifecycle
 * drives isForeground and, on destroy, unregisters the receivers and clears the published
 * instance.
 */
package com.solmeno.silkpay.thales.wallet.sdk.wallet

import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState
import com.welrotec.mfs.mwsdk.mobilegateway.MGConfigurationChangeReceiver
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.welrotec.mfs.mwsdk.payment.cdcvm.DeviceCVMPreEntryReceiver
import com.welrotec.mfs.mwsdk.payment.experience.PaymentExperience
import com.welrotec.mfs.mwsdk.payment.experience.PaymentExperienceSettings
import com.welrotec.mfs.mwsdk.payment.sdkconfig.SDKDataController
import com.google.firebase.messaging.FirebaseMessaging
import com.solmeno.silkpay.thales.wallet.sdk.nfc.NFCCommand
import com.solmeno.silkpay.thales.wallet.sdk.payment.contactless.ContactlessPayListener
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.CardPan
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.NotTokenizedException
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.Tokenizer
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.TokenizerPushListener
import com.solmeno.silkpay.thales.wallet.sdk.util.AppExecutors
import com.solmeno.silkpay.thales.wallet.sdk.util.AppLogger
import com.solmeno.silkpay.thales.wallet.sdk.util.SDKHelper
import com.solmeno.silkpay.thales.wallet.sdk.util.SharedPreferenceUtils
import com.solmeno.silkpay.thales.wallet.sdk.util.TokenReplenishmentRequester
import com.solmeno.silkpay.thales.wallet.sdk.util.WalletResult
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Resource

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import sdk.wallet.WalletConfig

/**
 * Each construction replaces the published instance, so getInstance returns the most recently
 * built Wallet until an onDestroy clears it.
 */
open class Wallet(val activity: FragmentActivity, val config: WalletConfig) {
    companion object {
        const val TAG = "silkpay_wallet"
        private var INSTANCE_: Wallet? = null
        /**
         * Set with postValue, so observers of deferredInstance see a change later than getInstance
         * does.
         */
        private val DEFERRED_INSTANCE = MutableLiveData<Wallet?>(null)
        fun getInstance() = INSTANCE_
        val deferredInstance: LiveData<Wallet?> get() = DEFERRED_INSTANCE
    }

    /**
     * Starts true before any lifecycle callback runs, then follows onPause and onResume of the
     * activity.
     */
    var isForeground: Boolean = true
        private set
    val isEnrolled: LiveData<Resource<Boolean>> = SDKHelper.isEnrolled()
    val nfc: LiveData<NFCCommand> = MutableLiveData()
    val appExecutors = AppExecutors()
    val contactlessPayListener = ContactlessPayListener(this)
    private val tokenizer = Tokenizer(activity)
    val tokenizerPushListener = TokenizerPushListener(activity, tokenizer)

    /**
     * The setter unregisters the new receiver before registering it, so assigning the same
     * receiver again does not register it twice; assigning null throws at the !! call.
     */
    var configurationChangeReceiver: MGConfigurationChangeReceiver? = null
        set(value) {
            field = value
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(value!!)
            val intentFilter = IntentFilter("com.welrotec.mfs.action.MGConfigurationChanged")
            LocalBroadcastManager
                .getInstance(activity)
                .registerReceiver(value, intentFilter)
        }

    init {
        INSTANCE_ = this
        DEFERRED_INSTANCE.postValue(this)
        configurationChangeReceiver = MGConfigurationChangeReceiver()
        // Initialization runs in GlobalScope, so the constructor returns before the SDK is ready
        // and the work is not cancelled with the activity.
        GlobalScope.launch { initWallet() }
        // This receiver fires on ACTION_USER_PRESENT when the user unlocks the device; the local
        // evt is captured so onDestroy can unregister it.
        val evt = DeviceCVMPreEntryReceiver()
        val filter = IntentFilter(Intent.ACTION_USER_PRESENT)
        activity.registerReceiver(evt, filter)
        PaymentExperienceSettings.setPaymentExperience(
            activity,
            PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED
        )

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                isForeground = false
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                isForeground = true
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                LocalBroadcastManager.getInstance(activity)
                    .unregisterReceiver(configurationChangeReceiver!!)
                activity.unregisterReceiver(evt)
                INSTANCE_ = null
                DEFERRED_INSTANCE.postValue(null)
            }
        })
    }

    fun getWalletId(): String = MobileGatewayManager.INSTANCE.cardEnrollmentService.walletId

    /**
     * Suspends until the callback chain completes evt: SDK init, then a 400 ms main-thread delay,
     * then a Firebase token update whose callback starts the gateway SDK and secure enrollment. If
     * any step never calls back, await never returns.
     */
    private suspend fun initWallet(wipeAll: Boolean = false) {
        val evt = CompletableDeferred<Unit>()
        if (wipeAll) {
            try {
                SharedPreferenceUtils.clear(activity)
                SDKDataController.INSTANCE.wipeAll(activity)
                // When wipeAll is set, a failure in clearing or wiping is only logged, and
                // initialization still follows.
                delay(2500)
            } catch (e: Exception) {
                AppLogger.d(TAG, ".wipeAll2 - Trigger got some error ${e.message}")
            }
        }
        SDKHelper.initCPSSDK(activity, object : SDKHelper.InitCPSSDKCallback {
            override fun doAction() {
                Handler(Looper.getMainLooper()).postDelayed({
                    SDKHelper.updateFirebaseToken(activity) {
                        SDKHelper.initMGSDKCall(activity)
                        SDKHelper.performWalletSecureEnrollmentFlow(activity)
                        FirebaseMessaging.getInstance().token
                        evt.complete(Unit)
                    }
                }, 400)
            }
        }, true)
        evt.await()
    }

    /**
     * On success it emits an empty WalletResult, so callers check only for the error.
     */
    open fun addCard(
        card: CardPan,
        cardEncData: ByteArray,
        authCode: ByteArray?
    ): LiveData<WalletResult<Unit>> =
        liveData {
            try {
                tokenizer.addCard(cardEncData, authCode)
                emit(WalletResult())
            } catch (e: Throwable) {
                emit(WalletResult(null, e))
            }
        }

    /**
     * Rejects cards that are not tokenized or are RETIRED or UNKNOWN, then waits out a SUSPENDED
     * state before it makes the card the default.
     */
    open fun setDefaultCard(pan: CardPan): LiveData<WalletResult<String>> = liveData {
        try {
            val tokenId = tokenizer.getTokenizedCardId(pan) ?: throw (NotTokenizedException())
            val digitalCard = DigitalizedCardManager.getDigitalizedCard(tokenId)
            var status = tokenizer.getCardStatus(digitalCard)
            if (status.state == DigitalizedCardState.RETIRED ||
                status.state == DigitalizedCardState.UNKNOWN
            ) {
                throw (NotTokenizedException())
            }
            // Poll a suspended card a limited number of times until its state changes
            var counter = 50
            while (counter > 0 && status.state == DigitalizedCardState.SUSPENDED) {
                delay(100)
                status = tokenizer.getCardStatus(digitalCard)
                --counter
            }
            // Requests more payments below 3: with 2 left it replenishes, with 3 it does not.
            if (status.numberOfPaymentsLeft < 3) TokenReplenishmentRequester.replenish(tokenId)
            tokenizer.setDefault(digitalCard)
            // Gives a result of the form tokenId(digitalCardId): STATE, for example ending in ":
            // ACTIVE".
            val res = "${tokenId}(${DigitalizedCardManager.getDigitalCardId(tokenId)}): ${status.state.name}"
            Log.i(TAG, res)
            // Saving to preferences after setDefault means a failed setDefault leaves the
            // previously stored default in place.
            SharedPreferenceUtils.saveDefaultCard(activity, tokenId)
            emit(WalletResult(res))
        } catch (e: Throwable) {
            emit(WalletResult(null, e))
        }
    }

    open fun getDefaultCard(): LiveData<WalletResult<CardPan>> = liveData {
        val cardId = SharedPreferenceUtils.getDefaultCard(activity)
        // Having no stored default is not an error: the result carries neither a value nor an
        // exception.
        if (cardId == null) {
            emit(WalletResult())
            return@liveData
        }
        try {
            val pan = tokenizer.getCardPan(cardId)
            emit(WalletResult(pan))
        } catch (e: Throwable) {
            emit(WalletResult(null, e))
        }
    }

    /**
     * As with every liveData builder here, the block starts only once the LiveData is observed,
     * and it emits nothing. It waits for any card addition in progress so that the wipe does not
     * run underneath it.
     */
    fun wipe(): LiveData<Unit> = liveData {
        tokenizer.waitAddingCard()
        initWallet(true)
    }

}

/*
 * Connects Flutter method-channel calls to the native wallet. handleWalletCommands routes each
 * call by name, and withWallet gets or creates the shared Wallet, waits for its enrollment to
 * settle, then runs the command's LiveData and sends the result back to Dart. Module-level state
 * ties these calls together: registerWalletActivities and registerWalletCallbacks must run before
 * any wallet command, and walletInit should run before the first wallet is created so that its
 * messages reach WalletConfig. Errors reach Dart with code "-1".
 */
package com.solmeno.silkpay.thales

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode
import com.solmeno.silkpay.MainActivity
import com.solmeno.silkpay.thales.wallet.NfcCommandsWatcher
import com.solmeno.silkpay.thales.wallet.WalletActivities
import com.solmeno.silkpay.thales.wallet.sdk.nfc.none
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.CardPan
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.Expiry
import com.solmeno.silkpay.thales.wallet.sdk.util.observeOnce
import com.solmeno.silkpay.thales.wallet.sdk.util.observeWhile
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Resource
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Status
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.map
import com.solmeno.silkpay.thales.wallet.sdk.wallet.Wallet
import com.solmeno.silkpay.util.getAsDartMap
import com.solmeno.silkpay.util.getAsResource
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import sdk.wallet.WalletConfig

const val PRE_PROD_WALLET_MG_CONNECTION_URL = "https://hapi.dbp-stg.thalescloud.io/mg"
const val PROD_WALLET_MG_CONNECTION_URL = "https://hapi.dbp.thalescloud.io/mg"
const val WALLET_PROVIDER_ID = "YOUR_WALLET_PROVIDER_ID"
/**
 * Set by registerWalletActivities; walletIsDefaultNfcApp reads it and throws if it is called
 * before then.
 */
private lateinit var activities: WalletActivities
/**
 * Only createWallet reads this, and that runs only when Wallet.getInstance() returns null; until
 * walletInit runs, the map is empty.
 */
private var walletMessages: Map<String, String> = mapOf()
/**
 * Set by registerWalletCallbacks; openWallet and createWallet read it, so calling either one
 * earlier throws.
 */
private lateinit var nfcCommandsWatcher: NfcCommandsWatcher

fun registerWalletActivities(mainActivity: MainActivity) {
    activities = WalletActivities(mainActivity)
}

fun registerWalletCallbacks(owner: LifecycleOwner, channel: MethodChannel) {
    nfcCommandsWatcher = NfcCommandsWatcher(owner, channel)
}

fun openWallet() {
    nfcCommandsWatcher.channel.invokeMethod(
        "nfc",
        none().toArguments()
    )
}

/**
 * Returns true for a recognised command, and a reply is sent through result now or later. For any
 * other name it returns false without touching result, so the caller can handle that name instead.
 */
fun handleWalletCommands(
    activity: FlutterFragmentActivity,
    call: MethodCall,
    result: MethodChannel.Result
): Boolean {
    when (call.method) {
        "walletInit" -> {
            // If "messages" is missing, !! throws NullPointerException and no reply is sent on
            // result.
            walletMessages = call.argument<Map<String, String>>("messages")!!
            result.success(null)
        }
        "walletSetDefaultCard" -> {
            // The optional expiry is split after its second character: "0427" becomes Expiry(4,
            // 27). A string shorter than two characters makes substring throw, and non-digits make
            // toInt throw.
            withWallet(activity, result) { wallet ->
                Transformations.map(
                    wallet.setDefaultCard(
                        CardPan(
                            call.argument<String>("last4pan")!!,
                            call.argument<String>("expiry")?.let { exp ->
                                Expiry(
                                    exp.substring(0, 2).toInt(),
                                    exp.substring(2).toInt()
                                )
                            }
                        )
                    )
                ) { it.getAsResource() }
            }
        }
        "walletGetDefaultCard" -> {
            withWallet(activity, result) { wallet ->
                Transformations.map(wallet.getDefaultCard()) { it.getAsResource().map { it?.getAsDartMap() } }
            }
        }
        "walletId" -> {
            withWallet(activity, result) { wallet ->
                try {
                    // getWalletId may throw. The catch turns the exception into an error Resource,
                    // so Dart gets an error reply instead.
                    MutableLiveData(Resource.success(wallet.getWalletId()))
                } catch (e: Throwable) {
                    MutableLiveData(Resource.error(e.message, exception = e))
                }
            }
        }
        "walletIsDefaultNfcApp" -> {
            withWallet(activity, result) {
                MutableLiveData<Resource<Boolean>>().apply {
                    // Returning true keeps the watch going while the check is LOADING. The first
                    // SUCCESS or ERROR is copied into the returned LiveData, and returning false
                    // ends the watch.
                    activities.isDefaultNfcApp(activity).observeWhile(activity) {
                        if (it.status != Status.LOADING) {
                            value = it
                            false
                        } else {
                            true
                        }
                    }
                }
            }
        }
        "walletTokenizeCard" -> {
            withWallet(activity, result) { wallet ->
                Transformations.map(
                    wallet.addCard(
                        CardPan(
                            call.argument<String>("last4pan")!!,
                            call.argument<String>("expiry")?.let { exp ->
                                Expiry(
                                    exp.substring(0, 2).toInt(),
                                    exp.substring(2).toInt()
                                )
                            }
                        ), call.argument<ByteArray>("cardData")!!, call.argument<ByteArray>("authCode")
                    )
                ) {
                    // A card that is already provisioned counts as a successful tokenization
                    when {
                        it.error == null -> Resource.success(null)
                        // The match is a substring test against the enum constant's name, so any
                        // error message containing that name is reported as success.
                        true == it.error?.message?.contains(MGErrorCode.CARD_ALREADY_PROVISIONED_IN_WALLET.name) ->
                            Resource.success(null)
                        else -> it.getAsResource()
                    }
                }
            }
        }
        else -> return false
    }
    // Every handled branch reaches this line, even though its reply may be sent later, after
    // enrollment settles.
    return true
}

private fun withWallet(
    activity: FlutterFragmentActivity,
    result: MethodChannel.Result,
    onWallet: (wallet: Wallet) -> LiveData<out Resource<out Any?>>
) {
    // LiveData observers must be registered on the main thread, so the wallet lookup and the
    // enrollment observation run here.
    activity.runOnUiThread {
        (Wallet.getInstance() ?: createWallet(activity)).let { wallet ->
            wallet.isEnrolled.observeWhile(activity) {
                // LOADING returns true to keep observing. SUCCESS and ERROR each send one reply
                // and return false, so each call gets a single reply.
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.runOnUiThread {
                            // Only the first value delivered is used. Any status other than
                            // SUCCESS, including LOADING, is sent to Dart as an error.
                            onWallet(wallet).observeOnce {
                                if (it.status == Status.SUCCESS) {
                                    result.success(it.data)
                                } else {
                                    result.error("-1", it.message, it.exception)
                                }
                            }
                        }
                        false
                    }
                    Status.ERROR -> {
                        result.error("-1", it.message, it.exception)
                        false
                    }
                    Status.LOADING -> true
                }
            }
        }
    }
}

/**
 * The wallet is configured with PROD_WALLET_MG_CONNECTION_URL; PRE_PROD_WALLET_MG_CONNECTION_URL
 * is not used here.
 */
private fun createWallet(activity: FragmentActivity) =
    Wallet(
        activity, WalletConfig(
            WALLET_PROVIDER_ID,
            PROD_WALLET_MG_CONNECTION_URL,
            walletMessages
        )
    ).apply {
        // Attaches the new wallet to NFC command watching, which requires registerWalletCallbacks
        // to have run first.
        nfcCommandsWatcher.watch(this)
    }

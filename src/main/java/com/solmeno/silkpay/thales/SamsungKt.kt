/*
 * Bridges Flutter method-channel calls to Samsung Pay push provisioning through the TPCManager
 * singleton. handleSamsungCommands dispatches on the method name and builds a Config and a
 * CardInfo from the call arguments. It then hands them to private helpers that report back through
 * callbacks, and each reply to Flutter is posted to the UI thread. The existence check configures
 * TPCManager first and queries digitization status only if that configuration returns true. Adding
 * a card reuses that check and skips addCard when the card is already present.
 */
package com.solmeno.silkpay.thales

import android.content.pm.PackageManager
import com.galtador.tpcsdk.manager.TPCManager
import com.galtador.tpcsdk.manager.exception.TPCSDKException
import com.galtador.tpcsdk.manager.listener.TPCSDKListener
import com.galtador.tpcsdk.model.Card
import com.galtador.tpcsdk.model.CardInfo
import com.galtador.tpcsdk.model.Config
import com.galtador.tpcsdk.model.OEMPayType
import com.galtador.tpcsdk.model.TPCResult
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Returns false for unknown method names without touching result, so the caller can route the call
 * elsewhere; true means result is answered now or later by a callback.
 */
fun handleSamsungCommands(activity: FlutterFragmentActivity, call: MethodCall, result: MethodChannel.Result) : Boolean{
    when (call.method) {
        "isSamsungPaySupported" -> {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent; flags 0
                // requests no extra package details.
                activity.packageManager.getPackageInfo("com.samsung.android.spay", 0)
                result.success(true) // package exists
            } catch (e: PackageManager.NameNotFoundException) {
                result.success(false)
            }
        }

        "isCardExistsInSamsungPay" -> {
            val config = Config()
            config.activity = activity
            // Each !! throws NullPointerException when the Dart side omits that argument, and the
            // exception is thrown from this handler instead of being reported through
            // result.error.
            config.issuerId = call.argument<String>("issuerId")!!
            config.oemPayType = OEMPayType.SAMSUNG_PAY
            config.url = call.argument<String>("url")!!
            config.serviceId = call.argument<String>("samsungServiceId")!!

            val card = CardInfo().apply {
                scheme = call.argument<String>("scheme")!!
                encryptedPayload = call.argument<String>("encryptedPayload")!!
                last4PanDigits = call.argument<String>("last4PanDigits")!!
                // issuerAppId reads the same "issuerId" argument as config.issuerId.
                issuerAppId = call.argument<String>("issuerId")!!
                authorizationCode = call.argument<String>("authCode")!!
                cardType = call.argument<String>("cardType")!!
            }

            // The SDK callback may run off the main thread, and Flutter expects
            // MethodChannel.Result replies on the platform main thread, hence runOnUiThread.
            isCardExistsInSamsungPay(config, card) { exists ->
                activity.runOnUiThread {
                    result.success(exists)
                }
            }
        }

        "addCardToSamsungPay" -> {
            val config = Config()
            config.activity = activity
            config.issuerId = call.argument<String>("issuerId")!!
            config.oemPayType = OEMPayType.SAMSUNG_PAY
            config.url = call.argument<String>("url")!!
            config.serviceId = call.argument<String>("samsungServiceId")!!

            val card = CardInfo().apply {
                scheme = call.argument<String>("scheme")!!
                encryptedPayload = call.argument<String>("encryptedPayload")!!
                last4PanDigits = call.argument<String>("last4PanDigits")!!
                issuerAppId = call.argument<String>("issuerId")!!
                authorizationCode = call.argument<String>("authCode")!!
                cardType = call.argument<String>("cardType")!!
            }

            addCardToSamsungPay(config, card) { error ->
                activity.runOnUiThread {
                    // A null error means success, which includes a card that was already present;
                    // if exceptionType is null, the error code sent is the string "null".
                    if (error == null) result.success(null)
                    else result.error(error.exceptionType?.errorCode.toString(), error.message, null)
                }
            }
        }
        else -> return false
    }
    return true
}

private fun isCardExistsInSamsungPay(
    config: Config,
    card: CardInfo,
    onComplete: (Boolean) -> Unit
) {
    // config runs before every status query or add, so each channel call reconfigures the shared
    // TPCManager instance.
    TPCManager.getInstance().config(config, object : TPCSDKListener<Boolean> {
        override fun onStart() {}

        override fun onSuccess(result: TPCResult<Boolean>?) {
            // A null TPCResult and a false result are both treated as not ready.
            if (result?.result == true) {
                TPCManager.getInstance()
                    .getPushProvisioning(OEMPayType.SAMSUNG_PAY)
                    .isCardDigitized(card, object : TPCSDKListener<CardDigitizationStatus> {
                        override fun onStart() {}

                        override fun onSuccess(result: TPCResult<CardDigitizationStatus>?) {
                            // Any status other than the exact string "NOT_DIGITIZED" counts as
                            // present; a null TPCResult counts as absent.
                            if (result != null && result.result.spayDigitizationStatus != "NOT_DIGITIZED") {
                                onComplete(true)
                            }else{
                                onComplete(false)
                            }
                        }

                        // SDK errors collapse to false, so callers cannot tell a failed query from
                        // an absent card.
                        override fun onError(exception: TPCSDKException?) {
                            onComplete(false)
                        }
                    })
            } else {
                onComplete(false) // Samsung Pay not ready
            }
        }

        // A configuration failure is also reported as false rather than as an error.
        override fun onError(exception: TPCSDKException?) {
            onComplete(false)
        }
    })
}

private fun addCardToSamsungPay(
    config: Config,
    card: CardInfo,
    onComplete: (TPCSDKException?) -> Unit
) {
    // When the check fails for any reason it reports false, and addCard is then attempted.
    isCardExistsInSamsungPay(config, card) { cardExists ->
        if (cardExists) {
            onComplete(null) // already added
        } else {
            // The try block only catches a TPCSDKException thrown synchronously while starting
            // addCard; failures that happen later arrive through onError.
            try {
                TPCManager.getInstance()
                    .getPushProvisioning(OEMPayType.SAMSUNG_PAY)
                    .addCard(card, object : TPCSDKListener<Card> {
                        override fun onStart() {}

                        override fun onSuccess(result: TPCResult<Card>) {
                            onComplete(null)
                        }

                        override fun onError(exception: TPCSDKException) {
                            onComplete(exception)
                        }
                    })
            } catch (e: TPCSDKException) {
                onComplete(e)
            }
        }
    }
}

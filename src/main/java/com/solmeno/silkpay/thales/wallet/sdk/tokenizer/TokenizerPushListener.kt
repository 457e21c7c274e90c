/*
 * Forwards push and session callbacks from the provisioning SDK to a WalletPushDelegate.
 * Communication and no-internet errors trigger a retry of the provisioning session through
 * ProvisioningServiceManager, and provisionRetryCounter limits how many times that happens. Server
 * messages are mapped to ProvisionMessageCode, and only four of those codes reach the delegate. A
 * changed Firebase token is first sent to CPS, and a retry follows only if that update succeeds.
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager
import com.welrotec.mfs.mwsdk.provisioning.exception.ExistingRetrySessionException
import com.welrotec.mfs.mwsdk.provisioning.exception.NoSessionException
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage
import com.solmeno.silkpay.thales.wallet.sdk.model.ProvisionMessageCode
import com.solmeno.silkpay.thales.wallet.sdk.util.AppLogger
import com.solmeno.silkpay.thales.wallet.sdk.util.SDKHelper

private const val TAG = "TokenizerPushListener"

class TokenizerPushListener(private val appContext: Context,
                            private val tokenizer: WalletPushDelegate
                            ): PushServiceListener {

    /**
     * Counts the retries made for consecutive communication or no-internet errors. It goes back to
     * 0 when a session completes or when an error reaches the delegate.
     */
    private var provisionRetryCounter = 0
    private val maxRetry = 5

    override fun onError(provisioningServiceError: ProvisioningServiceError) {
        when (provisioningServiceError.sdkErrorCode) {
            ProvisioningServiceErrorCodes.COMMON_COMM_ERROR,
            ProvisioningServiceErrorCodes.COMMON_NO_INTERNET -> {
                // The counter rises after each retry. With maxRetry 5, the first five such errors
                // each retry, leaving the counter at 1 through 5. The sixth finds 5, resets the
                // counter and reports the error to the delegate.
                if (provisionRetryCounter == maxRetry) {
                    provisionRetryCounter = 0
                    AppLogger.e(TAG, "Error during provisioning session :${provisioningServiceError.errorMessage}")
                    tokenizer.onError(Exception(provisioningServiceError.errorMessage))
                } else {
                    retryProvisioning()
                    provisionRetryCounter ++
                }
            }
            else -> {
                // Any other error code is reported at once, with no retry.
                provisionRetryCounter = 0
                AppLogger.e(TAG, "Error during provisioning session :${provisioningServiceError.errorMessage}")
                tokenizer.onError(Exception(provisioningServiceError.errorMessage))
            }
        }
    }

    override fun onServerMessage(s: String, provisioningServiceMessage: ProvisioningServiceMessage) {

        val code = ProvisionMessageCode.codeOf(provisioningServiceMessage.msgCode)

        // Codes that ProvisionMessageCode cannot map are logged and dropped, and the delegate
        // hears nothing.
        if(code == null){
            AppLogger.e(TAG, "messageCode is null for some reason, string value is ${provisioningServiceMessage.msgCode}")
            return
        }

        // Handles Push message received from CPS
        Log.i("PushServiceListener.onServerMessageCode", provisioningServiceMessage.msgCode.toString())

        // Recognised codes other than these four are ignored.
        when (code) {
            ProvisionMessageCode.REQUEST_SUSPEND_CARD -> tokenizer.onSuspendCard()
            ProvisionMessageCode.REQUEST_RESUME_CARD -> tokenizer.onResumeCard()
            ProvisionMessageCode.REQUEST_REPLENISH_KEYS -> tokenizer.onTokenReplenished()
            ProvisionMessageCode.REQUEST_INSTALL_CARD -> tokenizer.onTokenProvisioned()
            else -> {}
        }
    }

    override fun onUnsupportedPushContent(bundle: Bundle) {
        //unused
    }

    /**
     * Resetting here gives a later run of communication errors the full five retries again.
     */
    override fun onComplete() {
        provisionRetryCounter = 0
    }

    fun onFirebaseTokenChanged(firebaseToken: String) {

        // The retry runs only after CPS accepts the new token. A failed update goes to the
        // delegate instead.
        SDKHelper.updateFirebaseToken(appContext, firebaseToken) { success ->
            if (success) {
                retryProvisioning()
            } else {
                tokenizer.onError(Exception("Error while updating Firebase token in CPS"))
            }
        }
    }


    private fun retryProvisioning() {
        AppLogger.d(TAG, "AppPushServiceListener -> "+" attempting to retry job ")

        // When no business service is available, nothing is retried.
        ProvisioningServiceManager.getProvisioningBusinessService()?.let { provisioningBusinessService ->
                    try {
                        //result is returned in onComplete and onError callbacks
                        provisioningBusinessService.retrySession(this)
                    } catch (e: ExistingRetrySessionException) {
                        // Both exceptions are only printed, so the delegate is not told that this
                        // retry did not start.
                        e.printStackTrace()
                    } catch (e: NoSessionException) {
                        e.printStackTrace()
                    }
        }
    }

}

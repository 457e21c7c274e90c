/*
 * Turns the provisioning service's listener-based replenishment request for one tokenized card
 * into a suspending call. The listener completes a CompletableDeferred on onComplete and fails it
 * on onError, and replenish awaits it, so the caller resumes only on one of those two callbacks.
 * Server messages and unsupported push content are only logged and leave the caller waiting.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util

import android.os.Bundle
import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage
import kotlinx.coroutines.CompletableDeferred

object TokenReplenishmentRequester {
    const val TAG  = "TokenReplenishmentRequester"

    /**
     * Returns normally after onComplete; after onError, the await throws the exception built from
     * the service error.
     */
    suspend fun replenish(tokenizedCardId: String){
        // A fresh deferred per call means concurrent replenishments for different cards never
        // resume each other's callers.
        val deferred = CompletableDeferred<Unit>()

        AppLogger.i(TAG, "Initiating Replenishment for tokenizedCardId: $tokenizedCardId")
        ProvisioningServiceManager.getProvisioningBusinessService()
            .sendRequestForReplenishment(tokenizedCardId,
                object : PushServiceListener {
                    override fun onError(provisioningServiceError: ProvisioningServiceError) {
                        AppLogger.e(TAG, "Token Replenishment Failed: ${provisioningServiceError.getSdkErrorCode()} : ${provisioningServiceError.errorMessage}")
                        deferred.completeExceptionally(provisioningServiceError.toException())
                    }

                    // Does not complete the deferred, so the coroutine keeps waiting for
                    // onComplete or onError.
                    override fun onUnsupportedPushContent(bundle: Bundle) {
                        AppLogger.d(TAG, "Token Replenishment: Unsupported Push Content")
                    }

                    override fun onServerMessage(
                        messageId: String,
                        provisioningServiceMessage: ProvisioningServiceMessage
                    ) {
                        // Only logs; the request has started but not finished, so the caller stays
                        // suspended.
                        AppLogger.d(TAG, "Token Replenishment Initiated. ${provisioningServiceMessage.msgText}")
                    }

                    override fun onComplete() {
                        AppLogger.d(TAG, "Token Replenishment Completed.")
                        deferred.complete(Unit)
                    }

                },
                true)

        // Suspend until the SDK reports completion or an error
        deferred.await()
    }
}

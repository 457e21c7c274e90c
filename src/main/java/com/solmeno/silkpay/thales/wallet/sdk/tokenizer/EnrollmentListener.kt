/*
 * Supplies a stored activation code to the enrolling service when it asks for one, and forwards
 * enrollment failures as Throwables to onError. Start and completion are only logged, so this
 * listener never reports success.
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier
import com.solmeno.silkpay.thales.wallet.sdk.util.AppLogger
import com.solmeno.silkpay.thales.wallet.sdk.util.toException

private const val TAG = "EnrollmentListener"

class EnrollmentListener(
    private val activationCode: ByteArray,
    private val onError: (error: Throwable) -> Unit
) : EnrollingServiceListener {

    /**
     * Feeds the code into the secure inputer one byte at a time, then calls finish to submit it.
     * An empty code still calls finish, with no bytes entered.
     */
    override fun onCodeRequired(chCodeVerifier: CHCodeVerifier) {
        AppLogger.d(TAG, ".onCodeRequired called. Providing activation code")
        val secureInputStream = chCodeVerifier.getSecureCodeInputer()
        for (i in activationCode.indices) {
            secureInputStream.input(activationCode[i])
        }
        secureInputStream.finish()
    }

    override fun onStarted() {
        AppLogger.d(TAG, ".onStarted()")
    }

    /**
     * The error message is logged before the converted exception is passed on.
     */
    override fun onError(provisioningServiceError: ProvisioningServiceError) {
        AppLogger.e(TAG, ".onError() - " + provisioningServiceError.errorMessage)
        onError.invoke(provisioningServiceError.toException())
    }

    override fun onComplete() {
        AppLogger.d(TAG, ".onComplete()")
    }
}

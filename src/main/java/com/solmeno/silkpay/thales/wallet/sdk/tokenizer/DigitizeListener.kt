/*
 * Turns the mobile gateway's digitization callbacks into a single onDone callback that carries
 * either a digital card id or an error. When an activation code arrives, it fetches the Firebase
 * messaging token and registers it through SDKHelper. It then enrolls, resumes enrollment or sends
 * the code, depending on the enrollment status. IDV selection and activation-required callbacks
 * are only logged.
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

import android.content.Context
import android.util.Log
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener
import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus
import com.google.firebase.messaging.FirebaseMessaging
import com.solmeno.silkpay.thales.wallet.sdk.util.AppLogger
import com.solmeno.silkpay.thales.wallet.sdk.util.SDKHelper
import com.solmeno.silkpay.thales.wallet.sdk.util.toException

private const val TAG = "DigitizeListener"

class DigitizeListener(
    private val appContext: Context,
    private val onDone: (digitalCardId: String?, error: Throwable?) -> Unit
) : MGDigitizationListener {

    /**
     * Nothing here finishes synchronously: results reach onDone later, through the token task and
     * the SDKHelper callback.
     */
    override fun onCPSActivationCodeAcquired(id: String, code: ByteArray) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                val token = it.result
                // The code is copied so the listener keeps its own bytes for a later
                // onCodeRequired. Enrollment errors reach onDone with a null card id, while
                // enrollment success does not call onDone.
                val listener = EnrollmentListener(code.copyOf()) { throwable -> onDone(null, throwable) }
                val walletId = MobileGatewayManager.INSTANCE.cardEnrollmentService.walletId
                // Enrollment starts only after the new token is registered; if the update fails,
                // the flow ends with an error.
                SDKHelper.updateFirebaseToken(appContext, token) { updated ->
                    if (updated) {
                        val enrollmentBService = ProvisioningServiceManager.getEnrollingBusinessService()
                        val provisioningBService = ProvisioningServiceManager.getProvisioningBusinessService()
                        // The status picks one of three steps, each using the same listener; any
                        // other status starts nothing.
                        when (enrollmentBService.isEnrolled()) {
                            EnrollmentStatus.ENROLLMENT_NEEDED -> enrollmentBService.enroll(walletId, token, "en", listener)//Enrolling
                            EnrollmentStatus.ENROLLMENT_IN_PROGRESS -> enrollmentBService.continueEnrollment("en", listener)//Continue with the enrolling
                            EnrollmentStatus.ENROLLMENT_COMPLETE -> provisioningBService.sendActivationCode(listener)//Provide the activation code
                            else -> { }
                        }
                    } else {
                        onDone(null, Exception("FireBaseToken not updated"))
                    }
                }
            } else {
                // A failed token task is logged and reported as an error, with no enrollment
                // attempted.
                Log.e(TAG, "FireBaseToken is null")
                onDone(null, Exception("FireBaseToken is null"))
            }
        }
    }

    override fun onSelectIDVMethod(idvMethodSelector: IDVMethodSelector) {
        AppLogger.d(TAG, "onSelectIDVMethod: $idvMethodSelector")
    }

    override fun onActivationRequired(pendingCardActivation: PendingCardActivation) {
        AppLogger.d(TAG, "onActivationRequired: $pendingCardActivation")
    }

    /**
     * Only on this path does onDone receive a non-null card id.
     */
    override fun onComplete(digitalCardId: String) {
        onDone(digitalCardId, null)
    }

    /**
     * The gateway's card id is dropped, so onDone gets null plus the converted error.
     */
    override fun onError(digitalCardId: String?, mobileGatewayError: MobileGatewayError) {
        onDone(null, mobileGatewayError.toException())
    }
}

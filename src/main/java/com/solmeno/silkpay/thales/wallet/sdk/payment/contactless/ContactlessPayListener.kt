/*
 * Receives contactless payment engine callbacks and publishes each stage as an NFCCommand on the
 * wallet's LiveData through postValue. Started, authentication, ready and error callbacks return
 * early while the current value is STATE_WAIT_REPLENISH, but completion does not, so only
 * completion or an outside post replaces that state. Those five callbacks first cancel pending
 * payment-executor work. onError counts consecutive POS disconnects and schedules a delayed APDU
 * counter reset. An authentication request shows a BiometricPrompt, and a successful result is
 * reported to the SDK's device CVM verifier.
 */
package com.solmeno.silkpay.thales.wallet.sdk.payment.contactless

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.MutableLiveData
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener
import com.welrotec.mfs.mwsdk.payment.engine.DeactivationStatus
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError
import com.solmeno.silkpay.thales.wallet.sdk.model.PaymentState
import com.solmeno.silkpay.thales.wallet.sdk.nfc.NFCCommand
import com.solmeno.silkpay.thales.wallet.sdk.nfc.complete
import com.solmeno.silkpay.thales.wallet.sdk.nfc.error
import com.solmeno.silkpay.thales.wallet.sdk.nfc.ready
import com.solmeno.silkpay.thales.wallet.sdk.nfc.start
import com.solmeno.silkpay.thales.wallet.sdk.payment.contactless.pfp.PFPHCEService
import com.solmeno.silkpay.thales.wallet.sdk.util.AppLogger
import com.solmeno.silkpay.thales.wallet.sdk.util.PaymentExecutor
import com.solmeno.silkpay.thales.wallet.sdk.util.TransactionContextHelper
import com.solmeno.silkpay.thales.wallet.sdk.util.getCurrency
import com.solmeno.silkpay.thales.wallet.sdk.wallet.Wallet
import java.io.UnsupportedEncodingException

private const val TAG = "ContactlessPayListener"
/**
 * Number of consecutive POS_COMM_DISCONNECTED errors that each schedule a delayed APDU counter
 * reset before the count wraps back to 0.
 */
private const val ERROR_THRESHOLD = 3
/**
 * Delay in milliseconds before that scheduled reset runs.
 */
private const val ERROR_DELAY = 2000 // 2 sec

/**
 * Takes its messages, activity, executor and LiveData from the wallet once at construction, so
 * they stay fixed for the listener's lifetime.
 */
class ContactlessPayListener(wallet: Wallet) : ContactlessPaymentServiceListener {
    private val walletMessages = wallet.config.messages
    private val activity = wallet.activity
    private val paymentExecutor = wallet.appExecutors.paymentThread()
    /**
     * Requires wallet.nfc to be a MutableLiveData; any other type makes construction throw
     * ClassCastException.
     */
    private val observer: MutableLiveData<NFCCommand> =
        wallet.nfc as MutableLiveData<NFCCommand>

    /**
     * Cleared by the started, authentication, ready and completed callbacks, by any non-disconnect
     * error and when the threshold is passed.
     */
    private var posCommDisconnectedErrCount = 0

    /**
     * Only logs the verifier's outcome; none of these callbacks changes the published state.
     */
    private val deviceCVMVerifyListener = object : DeviceCVMVerifyListener {
        override fun onVerifySuccess() {
            AppLogger.d(TAG, "DeviceCVMVerifyListener.onVerifySuccess()")
        }

        override fun onVerifyError(sdkErrorInteger: SDKError<Int>) {
            AppLogger.e(
                TAG,
                "DeviceCVMVerifyListener.onVerifyError(): ${sdkErrorInteger.errorCode} : ${sdkErrorInteger.errorMessage}"
            )
            sdkErrorInteger.errorCode?.toInt()
        }

        override fun onVerifyFailed() {
            AppLogger.e(TAG, "DeviceCVMVerifyListener.onVerifyFailed()")
        }

        override fun onVerifyHelp(helpCode: Int, charSequence: CharSequence) {
            AppLogger.d(TAG, "DeviceCVMVerifyListener.onVerifyHelp(): $helpCode : $charSequence")
        }
    }

    override fun onTransactionStarted() {
        // To prevent clearing replenish state
        if (observer.value?.state == PaymentState.STATE_WAIT_REPLENISH) {
            return
        }
        AppLogger.i(TAG, ".onTransactionStarted()")
        // Drops any delayed APDU counter reset still queued from an earlier disconnect error.
        resetState()
        posCommDisconnectedErrCount = 0
        // postValue delivers on the main thread later, so observer.value read by the replenish
        // guard reflects the last delivered command, not necessarily this one.
        observer.postValue(start())
    }

    override fun onFirstTapCompleted() {
        AppLogger.i(TAG, "onFirstTapCompleted")
    }

    @Throws(UnsupportedEncodingException::class)
    override fun onAuthenticationRequired(
        paymentService: PaymentService,
        chVerificationMethod: CHVerificationMethod,
        cvmResetTimeout: Long
    ) {
        // To prevent clearing replenish state
        if (observer.value?.state == PaymentState.STATE_WAIT_REPLENISH) {
            return
        }
        AppLogger.d(TAG, ".onAuthenticationRequired()")
        resetState()
        posCommDisconnectedErrCount = 0

        // Trigger Biometric or PIN authentication prompt
        val transactionContext = paymentService.transactionContext
        // The amount stays a Double, so the prompt shows Kotlin's default form, e.g. 12.5 rather
        // than 12.50.
        val amount: Double = transactionContext.amount
        val currency: String = transactionContext.getCurrency()

        // No command is posted for this stage; the published value remains whatever was posted
        // before.
        triggerCHVverification(chVerificationMethod, amount, currency)
    }

    @Throws(UnsupportedEncodingException::class)
    private fun triggerCHVverification(
        chVerificationMethod: CHVerificationMethod,
        amount: Double,
        currency: String
    ) {
        // The verifier comes from the currently activated payment service, not from the
        // paymentService passed to onAuthenticationRequired.
        val activatedPaymentService =
            PaymentBusinessManager.getPaymentBusinessService().activatedPaymentService

        // Throws ClassCastException if the verifier for this method is not a DeviceCVMVerifier.
        val chVerifier: DeviceCVMVerifier =
            activatedPaymentService.getCHVerifier(chVerificationMethod) as DeviceCVMVerifier
        chVerifier.setDeviceCVMVerifyListener(deviceCVMVerifyListener)

        val biometricPrompt = BiometricPrompt(activity,
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors and failed attempts are only logged, and the verifier is not told about
                // them.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    AppLogger.e(TAG, "onAuthenticationError() $errorCode: $errString")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    AppLogger.d(
                        TAG,
                        "onAuthenticationSucceeded() authenticationType =  ${result.authenticationType}"
                    )
                    // The value is the current epoch time in milliseconds at success, which is
                    // passed to onDelegatedAuthPerformed.
                    val timeout = System.currentTimeMillis()
                    chVerifier.onDelegatedAuthPerformed(timeout)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    AppLogger.e(TAG, "onAuthenticationFailed()")
                }
            })
        // Missing title or subtitle keys fall back to empty text. A missing amount label renders
        // as null in the template, e.g. "null: 12.5 EUR".
        val title: String = walletMessages["authentication_prompt_info_title"] ?: ""
        val subTitle: String = walletMessages["authentication_prompt_info_subtitle"] ?: ""
        val amountString = "${walletMessages["authentication_prompt_info_amount"]}: $amount $currency"
        // This text is used only on the lock-screen branch below API 30 in buildPromptInfo.
        val negativeButton: String = walletMessages["authentication_prompt_info_negative_button_text"] ?: "Cancel"

        val promptInfo = buildPromptInfo(title, subTitle, amountString, negativeButton)
        // Shows the prompt and returns immediately; the outcome arrives later through the callback
        // above.
        biometricPrompt.authenticate(promptInfo)
    }

    override fun onReadyToTap(paymentService: PaymentService) {
        // Same replenish guard as onTransactionStarted.
        if (observer.value?.state == PaymentState.STATE_WAIT_REPLENISH) {
            return
        }
        AppLogger.d(TAG, ".onReadyToTap")
        resetState()
        posCommDisconnectedErrCount = 0
        val context = paymentService.transactionContext
        TransactionContextHelper.formatAmountWithCurrency(paymentService.transactionContext)
        // Both the amount and the currency come from the raw context, with the amount as
        // Double.toString, e.g. 12.5 becomes "12.5".
        observer.postValue(ready(context.amount.toString(), context.getCurrency()))
    }

    /**
     * This callback has no replenish guard, so completion replaces STATE_WAIT_REPLENISH.
     */
    override fun onTransactionCompleted(transaction: TransactionContext) {
        // Reset the APDU counter
        PFPHCEService.apduCounter = 0
        AppLogger.d(TAG, "onTransactionCompleted")
        resetState()
        posCommDisconnectedErrCount = 0
        observer.postValue(complete(transaction.amount.toString(), transaction.getCurrency()))
        // Amount and currency are read into the command before wipe, so wipe must remain the last
        // use of transaction.
        transaction.wipe()
    }

    override fun onError(sdkPaymentServiceErrorCode: SDKError<PaymentServiceErrorCode>) {
        // To prevent clearing replenish state
        if (observer.value?.state == PaymentState.STATE_WAIT_REPLENISH) {
            return
        }
        AppLogger.e(TAG, ".onError")
        // Because this cancels the previously scheduled reset, only the most recent disconnect's
        // delayed reset can still run.
        resetState()
        val errorCode = sdkPaymentServiceErrorCode.errorCode
        val errorMsg = sdkPaymentServiceErrorCode.errorMessage
        // Trace with ERROR_THRESHOLD 3: three consecutive disconnects raise the count to 1, 2 and
        // 3 and each schedules a reset after 2 s. The fourth sets the count to 0 and schedules
        // nothing, and the fifth starts the cycle again.
        if (errorCode == PaymentServiceErrorCode.POS_COMM_DISCONNECTED) {
            if (posCommDisconnectedErrCount < ERROR_THRESHOLD) {
                posCommDisconnectedErrCount++
                paymentExecutor.execute(
                    { PFPHCEService.apduCounter = 0 },
                    ERROR_DELAY.toLong()
                )
            } else {
                posCommDisconnectedErrCount = 0
            }
        } else {
            // Any other error resets the APDU counter immediately and clears the disconnect count.
            PFPHCEService.apduCounter = 0
            posCommDisconnectedErrCount = 0
        }

        // Posted for every error, including each disconnect, as the message followed by the code
        // in parentheses; a null message appears as null.
        observer.postValue(error("$errorMsg ($errorCode)"))
    }

    /**
     * Cancels every pending task on the payment executor, so a delayed reset queued by an earlier
     * error cannot run during a later stage.
     */
    private fun resetState() {
        paymentExecutor.cancelAllPendingOps()
    }

    /**
     * Only logs the deactivation message and the remaining payment count; publishes nothing.
     */
    override fun onNextTransactionReady(
        deactivationStatus: DeactivationStatus,
        cardStatus: DigitalizedCardStatus,
        card: DigitalizedCard
    ) {
        AppLogger.d(
            TAG,
            ".onNextTransactionReady deactivation=" + deactivationStatus.message
                    + " payments_left=" + cardStatus.numberOfPaymentsLeft
        )
    }

    /**
     * Builds the prompt info according to the SDK version and the lock screen state.
     */
    private fun buildPromptInfo(
        title: String,
        subTitle: String,
        description: String,
        _cancel: String?
    ): BiometricPrompt.PromptInfo {
        val promptBuilder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subTitle)
            .setDescription(description)

        AppLogger.d(TAG, "buildPromptInfo() SDK_INT: ${Build.VERSION.SDK_INT}")
        // From API 30, strong biometrics and device credential are both allowed, and no negative
        // button is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30
            promptBuilder.setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
        } else if (!isOnTopOfLockScreen()) { // API 29 or below
            promptBuilder.setDeviceCredentialAllowed(true)
        } else {
            // Over the lock screen below API 30, only biometrics are offered, with the negative
            // button falling back to Cancel when _cancel is null.
            promptBuilder.setNegativeButtonText(_cancel ?: "Cancel")
        }

        return promptBuilder.build()
    }

    /**
     * Checks whether the activity is shown on top of the lock screen
     */
    private fun isOnTopOfLockScreen(): Boolean {
        // Returns false when the keyguard service cannot be obtained; otherwise it reports whether
        // keyguard input restriction is active.
        val myKM = activity.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        return myKM?.inKeyguardRestrictedInputMode() == true
    }

}

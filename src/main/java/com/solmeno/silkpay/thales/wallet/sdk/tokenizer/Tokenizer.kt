/*
 * Adds a card to the wallet through the gateway's eligibility-then-digitize enrollment, and reads
 * card PANs, IDs, states and default status, turning the SDK's callback APIs into suspend calls.
 * Each call hands a CompletableDeferred to a callback and awaits it. The shared mutex runs these
 * operations one at a time. During addCard the addingCardResult deferred is shared with the push
 * callbacks, so the call only finishes when onResumeCard, onError or an enrollment listener
 * completes it.
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

import android.content.Context
import android.util.Log

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus
import com.welrotec.mfs.mwsdk.dcm.PaymentType
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.EligibilityData
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InstrumentData
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener
import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult
import com.solmeno.silkpay.thales.wallet.sdk.util.AppLogger
import com.solmeno.silkpay.thales.wallet.sdk.util.getAsWalletResult
import com.solmeno.silkpay.thales.wallet.sdk.util.initCDCVM
import com.solmeno.silkpay.thales.wallet.sdk.util.toException
import com.solmeno.silkpay.thales.wallet.sdk.util.waitAsync

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Tokenizer(val appContext: Context):  WalletPushDelegate  {

    private val mutex  = Mutex()

    /**
     * Null whenever no enrollment is in progress, so the push callbacks and listeners do nothing
     * through the safe call when they fire outside addCard.
     */
    var addingCardResult: CompletableDeferred<Unit>? = null

    /**
     * Returns at once if no card is being added; it does not take the mutex, so other code can
     * wait on an enrollment that addCard holds the lock for.
     */
    suspend fun waitAddingCard() {
        addingCardResult?.await()
    }

    /**
     * The lock is held across the whole enrollment, so every other locked Tokenizer call waits
     * until the card is resumed or fails. executeAddCard only starts the work and reports failures
     * by completing the deferred exceptionally, which await then rethrows here.
     */
    suspend fun addCard(cardEncData: ByteArray, authCode: ByteArray?) {
        mutex.withLock {
            addingCardResult = CompletableDeferred()
            try {
                executeAddCard(cardEncData, authCode)
                addingCardResult?.await()
            } finally {
                // Cleared on success, failure or cancellation, so a callback arriving late finds
                // null instead of completing a finished deferred.
                addingCardResult = null
            }
        }
    }

    suspend fun getCardPan(tokenizedCardId: String): CardPan {
        val sigChannel = CompletableDeferred<CardPan>()
        // Only the request is made under the lock; the await below runs after the lock is
        // released.
        mutex.withLock {
            DigitalizedCardManager.getDigitalizedCard(tokenizedCardId)
                .getCardDetails(object : AbstractAsyncHandler<DigitalizedCardDetails>() {
                    override fun onComplete(asyncResult: AsyncResult<DigitalizedCardDetails>) {
                        if (asyncResult.isSuccessful)
                            sigChannel.complete(asyncResult.result.getAsCardPan())
                        else
                            sigChannel.completeExceptionally(Exception(asyncResult.errorMessage))
                    }
                })
        }
        return sigChannel.await()
    }

    /**
     * Cards are compared by last4pan alone, so when two cards share the last four digits the first
     * one listed wins. Returns null for an empty list or no match. The private helpers are used
     * because Mutex is not reentrant and a nested locked call would suspend forever.
     */
    suspend fun getTokenizedCardId(pan: CardPan): String? {
        mutex.withLock {
            val tokenizedCardsIDs = getTokenizedCardIds()
            for(tokenizedCardIds in tokenizedCardsIDs) {
                val cardDetails = getCardDetails(tokenizedCardIds)
                val pan2 = cardDetails.getAsCardPan()
                if(pan2.last4pan == pan.last4pan)
                    return tokenizedCardIds
            }
            return null
        }
    }

    /**
     * The state is fetched and logged while holding the lock, then returned.
     */
    suspend fun getCardStatus(card: DigitalizedCard): DigitalizedCardStatus {
        mutex.withLock {
            val status = waitAsync<DigitalizedCardStatus> {
                card.getCardState(it)
            }

            Log.i("Tokenizer", "getCardState: $status")
            return status

        }
    }

    /**
     * Marks the card as default for contactless payments and returns the SDK's Void result.
     */
    suspend fun setDefault(card: DigitalizedCard): Void? {
        mutex.withLock {
            return waitAsync<Void> {
                card.setDefault(PaymentType.CONTACTLESS, it)
            }
        }
    }

    override fun onResumeCard() {
        // Releases the addCard that is waiting. Completing an already completed deferred has no
        // effect, so a repeated resume push is harmless.
        addingCardResult?.complete(Unit)
        // Initialise CDCVM on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            initCDCVM(appContext)
        }
    }

    override fun onError(e: Throwable) {
        // Fails the pending addCard with the pushed error, if one is waiting.
        addingCardResult?.completeExceptionally(e)
    }

    override fun onSuspendCard() {
    }

    override fun onTokenReplenished() {
    }

    override fun onTokenProvisioned() {
    }

    /**
     * Step 1 checks eligibility from the encrypted card data. On success, step 2 accepts the terms
     * and digitizes the card. Failures at any stage complete addingCardResult exceptionally.
     */
    private fun executeAddCard(cardEncData: ByteArray, authCode: ByteArray?) {
        try {
            AppLogger.d("Tokenizer", "Starting enrollment checkEligibility")
            val cardEnrollmentService = MobileGatewayManager.INSTANCE.cardEnrollmentService

            // 1. Check Eligibility of a card
            val eligibilityData = EligibilityData.Builder(InputMethod.BANK_APP, "en").build()
            val instrumentData = InstrumentData.EncryptedCardDataBuilder(cardEncData).build()
            val cardEligibilityListener = object : CardEligibilityListener {
                override fun onSuccess(termsAndConditions: TermsAndConditions, issuerData: IssuerData) {
                    // 2. Digitize a card
                    cardEnrollmentService.digitizeCard(termsAndConditions.accept(), authCode, DigitizeListener(
                        appContext,
                        onDone = { _, throwable ->
                            GlobalScope.launch(Dispatchers.Main) {
                                // A successful digitization does not complete the deferred;
                                // addCard keeps waiting for the onResumeCard push.
                                throwable?.let {
                                    addingCardResult?.completeExceptionally(it)
                                }
                            }
                        }))
                }

                override fun onError(error: MobileGatewayError) {
                    AppLogger.e("Tokenizer", "Error checking card eligibility: ${error.toException()}")
                    // An ineligible card or gateway failure ends addCard with the converted
                    // exception.
                    addingCardResult?.completeExceptionally(error.toException())
                }
            }
            cardEnrollmentService.checkEligibility(eligibilityData, instrumentData, cardEligibilityListener)
            AppLogger.d("Tokenizer", "Started enrollment checkEligibility")
        } catch (e: Throwable) {
            AppLogger.e("Tokenizer", "Error while enrollment checkEligibility")
            addingCardResult?.completeExceptionally(e)
        }
    }

    private suspend fun getTokenizedCardIds(): List<String> {
        fun listCards(sigChannel: CompletableDeferred<List<String>>, afterTryCDCVM: Boolean) {
            DigitalizedCardManager.getAllCards(object : AbstractAsyncHandler<Array<String>>() {
                override fun onComplete(asyncResult: AsyncResult<Array<String>>) {
                    // Error code 1015 is retried once after initCDCVM; afterTryCDCVM stops a
                    // second retry, so a repeat failure is reported.
                    if (!asyncResult.isSuccessful
                        && !afterTryCDCVM
                        && asyncResult.errorCode == 1015) {
                        // If initCDCVM itself throws, that exception is reported instead of
                        // retrying.
                        try {
                            initCDCVM(appContext)
                            listCards(sigChannel, true)
                            return
                        } catch (e: Exception) {
                            sigChannel.completeExceptionally(e)
                            return
                        }
                    }
                    // The returned array is wrapped as a List for callers.
                    if (asyncResult.isSuccessful) sigChannel.complete(asyncResult.result.asList())
                    else sigChannel.completeExceptionally(asyncResult.toException())
                }
            })
        }

        val sigChannel = CompletableDeferred<List<String>>()
        listCards(sigChannel,false)
        return sigChannel.await()
    }

    /**
     * Takes no lock of its own; getTokenizedCardId calls it while already holding the mutex.
     */
    private suspend fun getCardDetails(tokenizedCardId: String): DigitalizedCardDetails {
        val sigChannel = CompletableDeferred<DigitalizedCardDetails>()
        DigitalizedCardManager.getDigitalizedCard(tokenizedCardId)
            .getCardDetails(object : AbstractAsyncHandler<DigitalizedCardDetails>() {
                override fun onComplete(asyncResult: AsyncResult<DigitalizedCardDetails>) {
                    if (asyncResult.isSuccessful) {
                        sigChannel.complete(asyncResult.result)
                    } else {
                        // A failure is turned into the wallet result's error and rethrown by
                        // await.
                        sigChannel.completeExceptionally(asyncResult.getAsWalletResult().error!!)
                    }
                }
            })
        return sigChannel.await()
    }

}

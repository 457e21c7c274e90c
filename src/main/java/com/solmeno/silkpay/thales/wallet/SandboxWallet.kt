/*
 * Adapts Wallet for a sandbox, where every card is enrolled as a fixed etalon card. addCard builds
 * its own encrypted payload. setDefaultCard and getDefaultCard swap the real last four digits for
 * the etalon's and back, through SharedPreferences entries keyed by card expiry.
 */
package com.solmeno.silkpay.thales.wallet

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import com.welrotec.mfs.mwsdk.mobilegateway.utils.MGCardInfoEncryptor
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.CardPan
import com.solmeno.silkpay.thales.wallet.sdk.util.Constants
import com.solmeno.silkpay.thales.wallet.sdk.util.WalletResult
import com.solmeno.silkpay.thales.wallet.sdk.wallet.Wallet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sdk.wallet.WalletConfig

private const val ETALON_PAN = "4422941234636808"
private const val ETALON_EXP = "1225"
private const val ETALON_CVV = "123"

/**
 * Keys depend only on expiry, so two cards with the same expiry share one stored last-four entry.
 */
private val CardPan.prefKey: String
    get() = "card_${this.expiry}"

class SandboxWallet(appContext: FragmentActivity, config: WalletConfig) : Wallet(appContext, config) {

    private val prefs = appContext.getSharedPreferences("SandboxWallet", FragmentActivity.MODE_PRIVATE)

    /**
     * The caller's cardEncData and authCode are ignored; encrypted data is regenerated from the
     * sandbox card and passed on with a null auth code.
     */
    override fun addCard(card: CardPan, cardEncData: ByteArray, authCode: ByteArray?): LiveData<WalletResult<Unit>> {
        return liveData {
            // Encryption runs on the IO dispatcher, and emitSource then relays the base class's
            // result LiveData.
            val encData = withContext(Dispatchers.IO) { generateEncryptedCard(card) }
            val data = super.addCard(card, encData, null)

            emitSource(data)
        }
    }

    override fun setDefaultCard(pan: CardPan): LiveData<WalletResult<String>> =
        super.setDefaultCard(pan.toSandbox())

    override fun getDefaultCard(): LiveData<WalletResult<CardPan>> {
        return super.getDefaultCard().map { result ->
            WalletResult(result.data?.fromSandbox(), result.error)
        }
    }

    /**
     * Remembers the real last four under the expiry key, then swaps in the etalon's last four.
     */
    private fun CardPan.toSandbox(): CardPan {
        prefs.edit().putString(prefKey, this.last4pan).apply()

        return CardPan(ETALON_PAN.takeLast(4), this.expiry)
    }

    /**
     * Restores the last four that toSandbox saved for the same expiry.
     */
    private fun CardPan.fromSandbox(): CardPan {
        val last4pan = prefs.getString(prefKey, null)

        return CardPan(last4pan!!, this.expiry)
    }


    // generating encrypted card data for sandbox card

    internal fun generateEncryptedCard(pan: CardPan): ByteArray {
        // generate encrypted card info
        val publicKey: ByteArray = MGCardInfoEncryptor.parseHex(Constants.PUBLIC_KEY)
        val subjectIdentifier: ByteArray = MGCardInfoEncryptor.parseHex(Constants.SUBJECT_IDENTIFIER)
        // Builds the PAN from the etalon's first eight digits, the card's last four and the
        // etalon's last four, giving 8 + 4 + 4 = 16 characters when last4pan has four.
        val accountPan: ByteArray = "${ETALON_PAN.substring(0, 8)}${pan.last4pan}${ETALON_PAN.takeLast(4)}".toByteArray()
        val expiration: ByteArray = pan.expiry.toString().toByteArray()
        val securityCode: ByteArray = ETALON_CVV.toByteArray()

        return MGCardInfoEncryptor.encrypt(
            publicKey, subjectIdentifier,
            accountPan, expiration,
            securityCode
        )
    }
}

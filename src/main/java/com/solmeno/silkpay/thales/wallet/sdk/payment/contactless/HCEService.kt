package com.solmeno.silkpay.thales.wallet.sdk.payment.contactless

import android.os.Bundle
import com.solmeno.silkpay.thales.wallet.sdk.payment.contactless.pfp.PFPHCEService
import com.solmeno.silkpay.thales.wallet.sdk.wallet.Wallet
import com.welrotec.mfs.mwsdk.payment.AsyncHCEService
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener

/**
 * The app's HCE payment service (the default payment service component of walletIsDefaultNfcApp). It gives the
 * SDK the wallet's contactless listener, which turns the payment events into "nfc" pushes, and counts the APDUs
 * of the transaction.
 */
open class HCEService : AsyncHCEService() {
    override fun getContactlessPaymentServiceListener(): ContactlessPaymentServiceListener? =
        Wallet.getInstance()?.contactlessPayListener

    override fun processCommandApdu(apdu: ByteArray, extras: Bundle?): ByteArray? {
        PFPHCEService.apduCounter++
        return super.processCommandApdu(apdu, extras)
    }
}

package com.solmeno.silkpay.thales.wallet.sdk.payment.contactless

import com.welrotec.mfs.mwsdk.payment.AsyncHCEService

/**
 * The app's HCE payment service (the default payment service component of walletIsDefaultNfcApp).
 */
open class HCEService : AsyncHCEService()

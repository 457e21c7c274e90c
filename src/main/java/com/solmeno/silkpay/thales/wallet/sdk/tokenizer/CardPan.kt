/*
 * Pairs the last four PAN digits with an optional expiry.
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

data class CardPan(val last4pan: String, val expiry: Expiry?)

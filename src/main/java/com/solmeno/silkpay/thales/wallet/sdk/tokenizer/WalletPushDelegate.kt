/*
 * Callbacks through which TokenizerPushListener reports errors and card events.
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

interface WalletPushDelegate {
    fun onError(e: Throwable)
    fun onSuspendCard()
    fun onResumeCard()
    fun onTokenProvisioned()
    fun onTokenReplenished()
}

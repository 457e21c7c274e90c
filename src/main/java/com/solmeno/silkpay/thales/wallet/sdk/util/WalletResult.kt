/*
 * Pairs an optional value with an optional failure; both default to null.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util

class WalletResult<T>(val data: T? = null, val error: Throwable? = null)

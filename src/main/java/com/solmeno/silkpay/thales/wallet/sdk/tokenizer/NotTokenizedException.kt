/*
 * Defines a Throwable subclass with no message or cause of its own.
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

class NotTokenizedException : Throwable()

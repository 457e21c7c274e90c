/*
 * Declares the file's logging tag under the JVM class name TokenizerKt.
 */
@file:JvmName("TokenizerKt")

package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

private const val TAG = "Tokenizer"

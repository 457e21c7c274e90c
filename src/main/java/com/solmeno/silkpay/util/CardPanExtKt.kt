/*
 * Flattens a CardPan into a string map for the Dart side; expiry may be null.
 */
@file:JvmName("CardPanExtKt")

package com.solmeno.silkpay.util

import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.CardPan

fun CardPan.getAsDartMap(): Map<String, String?> =
    mapOf("last4pan" to this.last4pan,
          "expiry" to this.expiry?.toString())

/*
 * Holds expiry month and year; toString gives month 3, year 25 as "0325".
 */
package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

data class Expiry(val month: Int, val year: Int) {
    override fun toString(): String {
        return (if (month>9) "$month" else "0$month") + "$year"
    }
}

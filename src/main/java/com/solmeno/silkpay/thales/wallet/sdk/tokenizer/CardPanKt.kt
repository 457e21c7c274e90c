@file:JvmName("CardPanKt")

package com.solmeno.silkpay.thales.wallet.sdk.tokenizer

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails

// panExpiry is expected as "YYYY-MM"; the year keeps its last two digits
fun DigitalizedCardDetails.getAsCardPan(): CardPan =
    CardPan(
        last4pan = this.lastFourDigits,
        expiry = this.panExpiry?.split("-")?.let { Expiry(month = it[1].toInt(), year = it[0].substring(2).toInt()) }
    )

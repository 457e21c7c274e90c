package com.solmeno.silkpay.thales.wallet.sdk.payment.contactless

package com.solmeno.silkpay.thales.wallet.sdk.payment.contactless.pfp

import com.solmeno.silkpay.thales.wallet.sdk.payment.contactless.HCEService

class PFPHCEService : HCEService() {
    companion object {
        /**
         * APDUs received in the current transaction.
         */
        @JvmStatic
        var apduCounter: Int = 0
    }
}

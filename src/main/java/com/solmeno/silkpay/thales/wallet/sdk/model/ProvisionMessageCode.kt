/*
 * Pairs each provisioning or payment notification with its message code string and resolves a
 * received string back to its constant.
 */
package com.solmeno.silkpay.thales.wallet.sdk.model

enum class ProvisionMessageCode(val code: String) {
    REQUEST_DELETE_CARD("CBP.info.tokenDeleted"),
    REQUEST_SUSPEND_CARD("CBP.info.tokenSuspended"),
    REQUEST_RESUME_CARD("CBP.info.tokenResumed"),
    REQUEST_REPLENISH_KEYS("CBP.info.tokenReplenished"),
    REQUEST_INSTALL_CARD("CBP.info.tokenProvisioned"),
    REQUEST_RENEW_CARD("CBP.info.tokenRenewed"),

    MSG_PAYMENT_INVALID_CRYPTOGRAM("CBP.error.invalidCryptogram"),
    MSG_PAYMENT_TRANSACTION_APPROVED("CBP.info.paymentAccepted"),
    MSG_PAYMENT_WRONG_PIN("CBP.error.wrongPIN"),
    MSG_PAYMENT_PIN_LOCKED("CBP.error.pinLocked"),
    MSG_PIN_CHANGE_SUCCESSFUL("CBP.info.tokenPINChanged");

    companion object {
        /**
         * Scans the constants in declaration order and returns the first exact, case-sensitive
         * match, or null for an unknown string.
         */
        fun codeOf(code: String): ProvisionMessageCode? {
            return values().firstOrNull { it.code == code }
        }
    }
}

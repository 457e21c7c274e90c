package com.solmeno.silkpay.thales.wallet.sdk.util.resource

/**
 * Status of a [Resource].
 */

enum class Status {
    /**
     * Adding a constant breaks the exhaustive when in map until it is handled there.
     */
    SUCCESS,
    ERROR,
    LOADING
}

package com.solmeno.silkpay.thales.wallet.sdk.util

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "SDKHelper"

/*
 * Channel names that Dart must match exactly to reach MainActivity's handlers.
 */
package com.solmeno.silkpay

const val MASTERPASS_CHANNEL = "com.solmeno.silkpay/masterpass"
const val THALES_CHANNEL = "com.solmeno.silkpay/thales/android"

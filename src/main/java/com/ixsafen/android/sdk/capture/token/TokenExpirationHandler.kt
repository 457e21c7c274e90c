/*
 * Marker interface without methods; implementers need supply no behaviour.
 */
package com.ixsafen.android.sdk.capture.token

interface TokenExpirationHandler

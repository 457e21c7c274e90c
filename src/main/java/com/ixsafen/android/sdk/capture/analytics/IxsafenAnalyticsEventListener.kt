/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.ixsafen.android.sdk.capture.analytics

interface IxsafenAnalyticsEventListener

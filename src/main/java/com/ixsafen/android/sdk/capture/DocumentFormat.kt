/*
 * Document formats a capture step can name; FOLDED is the only one.
 */
package com.ixsafen.android.sdk.capture

enum class DocumentFormat { FOLDED }

/*
 * The five document kinds a capture step's bundle can carry.
 */
package com.ixsafen.android.sdk.capture

enum class DocumentType { PASSPORT, VISA, DRIVING_LICENCE, NATIONAL_IDENTITY_CARD, GENERIC }

/*
 * Capture kinds; CaptureStepFlow records video for VIDEO and takes pictures otherwise.
 */
package com.ixsafen.android.sdk.capture.ui

enum class CaptureType { DOCUMENT, FACE, VIDEO }

/*
 * Torch switch state; CameraWrapper lights the torch only for ON.
 */
package com.ixsafen.android.sdk.capture.ui.camera

enum class TorchMode { OFF, ON }

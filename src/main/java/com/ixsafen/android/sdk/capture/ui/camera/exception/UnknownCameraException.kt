package com.ixsafen.android.sdk.capture.ui.camera.exception

/** A camera failure that is neither "in use" nor "not found"; handed to the caller in the result intent. */
class UnknownCameraException(cause: Throwable) : Exception(cause.message, cause)

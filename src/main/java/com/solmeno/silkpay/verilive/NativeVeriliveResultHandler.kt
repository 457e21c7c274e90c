/*
 * Forwards liveness outcomes from the camera SDK listener to Dart through
 * NativeVeriliveChannel.sendResult. Each outcome is sent as a string map whose "callback" key
 * tells Dart which outcome occurred: PASSED, FAILED or ERROR.
 */
package com.solmeno.silkpay.verilive

import kz.galritro.verilive.sdk.data.verification.entities.LivenessResult
import kz.galritro.verilive.sdk.domain.config.Hint
import kz.galritro.verilive.sdk.interfaces.ICameraCaptureListener
import kz.galritro.verilive.sdk.ui.entities.Direction

object NativeVeriliveResultHandler : ICameraCaptureListener {

    /**
     * Wait-screen start is not forwarded to Dart.
     */
    override fun onWaitScreenStarted() { }

    override fun onLivenessPassed(livenessResult: LivenessResult) {
        val result = HashMap<String, String>()
        result["callback"] = "PASSED"
        // Null SDK fields become empty strings, so each listed key is always present and Dart
        // never receives a null value.
        result["session_id"] = livenessResult.sessionID ?: ""
        result["status"] = livenessResult.status ?: ""
        result["bestframe"] = livenessResult.bestFrame ?: ""
        NativeVeriliveChannel.sendResult(result)
    }

    override fun onLivenessFailed(livenessResult: LivenessResult) {
        val result = HashMap<String, String>()
        result["callback"] = "FAILED"
        result["session_id"] = livenessResult.sessionID ?: ""
        result["status"] = livenessResult.status ?: ""
        // Only the FAILED map carries a reason key; PASSED omits it.
        result["reason"] = livenessResult.reason ?: ""
        result["bestframe"] = livenessResult.bestFrame ?: ""
        NativeVeriliveChannel.sendResult(result)
    }

    /**
     * Errors reach Dart as callback "ERROR" with the reason; overlay updates are not forwarded.
     */
    override fun onLivenessError(e: Throwable) {
        // When the exception has no message, its toString text is used instead, so reason is never
        // null.
        NativeVeriliveChannel.sendResult(hashMapOf("callback" to "ERROR", "reason" to (e.message ?: e.toString())))
    }

    override fun onUpdateOverlay(direction: Direction, hint: Hint) { }
}

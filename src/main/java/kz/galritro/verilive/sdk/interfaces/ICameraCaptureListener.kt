package kz.galritro.verilive.sdk.interfaces

import kz.galritro.verilive.sdk.data.verification.entities.LivenessResult
import kz.galritro.verilive.sdk.domain.config.Hint
import kz.galritro.verilive.sdk.ui.entities.Direction

/**
 * Called on the main thread.
 */
interface ICameraCaptureListener {
    fun onWaitScreenStarted()

    fun onLivenessPassed(livenessResult: LivenessResult)

    fun onLivenessFailed(livenessResult: LivenessResult)

    fun onLivenessError(e: Throwable)

    fun onUpdateOverlay(direction: Direction, hint: Hint)
}

/*
 * Bundles a camera preview frame with its index, the current VerificationUpdate and, optionally,
 * the previous one.
 */
package kz.galritro.verilive.sdk.domain.verification

import io.fotoapparat.preview.Frame
import kz.galritro.verilive.sdk.data.verification.entities.VerificationUpdate

internal class ProcessFrameParam(
    val frame: Frame,
    val frameIndex: Int,
    val verificationUpdate: VerificationUpdate,
    val previousVerificationUpdate: VerificationUpdate? = null
)

/*
 * Holds one verification update that is decoded through kotlinx.serialization: oval and arrow
 * display flags, region-of-interest and oval bounds, the three liveness outcome flags, nested
 * render and frame updates, and an optional final result.
 */
package kz.galritro.verilive.sdk.data.verification.entities

import kotlinx.serialization.Serializable

/**
 * The serializer is generated from the constructor properties; because result defaults to null,
 * input without that key still decodes.
 */
@Serializable
internal class VerificationUpdate(
    val fraudWidth: Int?,
    val sendPhotoForPassive: Boolean?,
    val showOval: Boolean?,
    val ovalColor: String,
    val showArrow: Boolean,
    val arrowType: ArrowType,
    val showGreenCheck: Boolean,
    val showRedCross: Boolean,

    val roiWidth: Int,
    val roiLeft: Float,
    val roiRight: Float,
    val roiTop: Float,
    val roiBottom: Float,

    val ovalLeft: Float,
    val ovalRight: Float,
    val ovalTop: Float,
    val ovalBottom: Float,

    val bestFrame: Boolean,

    val centeredRoiLeft: Float,
    val centeredRoiRight: Float,
    val centeredRoiTop: Float,
    val centeredRoiBottom: Float,

    val livenessFailed: Boolean,
    val livenessPassed: Boolean,
    val livenessError: Boolean,

    val render: RenderUpdate,
    val frames: FramesUpdate,
    val api: Int?,
    val result: LivenessResult? = null,
) {
    /**
     * The text lists fields in constructor order but leaves out showGreenCheck, showRedCross and
     * result, so logs built from it never show them.
     */
    override fun toString(): String {
        return "VerificationUpdate(fraudWidth=$fraudWidth, sendPhotoForPassive=$sendPhotoForPassive, showOval=$showOval, ovalColor='$ovalColor', showArrow=$showArrow, arrowType=$arrowType, roiWidth=$roiWidth, roiLeft=$roiLeft, roiRight=$roiRight, roiTop=$roiTop, roiBottom=$roiBottom, ovalLeft=$ovalLeft, ovalRight=$ovalRight, ovalTop=$ovalTop, ovalBottom=$ovalBottom, bestFrame=$bestFrame, centeredRoiLeft=$centeredRoiLeft, centeredRoiRight=$centeredRoiRight, centeredRoiTop=$centeredRoiTop, centeredRoiBottom=$centeredRoiBottom, livenessFailed=$livenessFailed, livenessPassed=$livenessPassed, livenessError=$livenessError, render=$render, frames=$frames, api=$api)"
    }
}

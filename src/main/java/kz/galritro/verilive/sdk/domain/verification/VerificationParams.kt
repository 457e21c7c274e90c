/*
 * Groups a frame number, width, height, a fraud-image flag and a string-keyed frame map.
 */
package kz.galritro.verilive.sdk.domain.verification

internal class VerificationParams(
    val frameNumber: Int,
    val width: Int,
    val height: Int,
    val hasFraudImage: Boolean,
    val framesMap: Map<String, String>
)

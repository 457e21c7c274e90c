/*
 * Inline value class that gives an image File its own parameter type.
 */
package kz.galritro.verilive.sdk.domain.verification

import java.io.File

@JvmInline
internal value class BestFrameParams(
    val image: File
)

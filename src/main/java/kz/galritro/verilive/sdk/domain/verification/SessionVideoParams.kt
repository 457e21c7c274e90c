/*
 * Inline value class that gives a video File its own parameter type.
 */
package kz.galritro.verilive.sdk.domain.verification

import java.io.File

@JvmInline
internal value class SessionVideoParams(
    val video: File
)

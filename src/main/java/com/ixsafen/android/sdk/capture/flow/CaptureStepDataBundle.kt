package com.ixsafen.android.sdk.capture.flow

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import java.io.Serializable

/** What one capture step takes: the capture type and, for documents, the document's type, format and country. */
data class CaptureStepDataBundle(
    val captureType: CaptureType,
    val documentType: DocumentType? = null,
    val documentFormat: DocumentFormat? = null,
    val countryCode: CountryCode? = null
) : Serializable

package com.solmeno.silkpay.thales.wallet.sdk.util

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError

/**
 * Convert Thales MobileGatewayError to a Kotlin Exception.
 */

fun MobileGatewayError.toException(): Throwable {
    // The message carries the text, SDK, server and HTTP codes. causingException becomes the
    // cause, so its stack trace is kept.
    val base = Exception(
        "MobileGatewayError: " +
                "message='$message' " +
                "sdk=$sdkErrorCode " +
                "server=$serverErrorCode " +
                "http=$httpStatusCode",
        causingException // nested exception if available
    )
    return base
}

/**
 * Convert Thales ProvisioningServiceError to a Kotlin Exception.
 */

fun ProvisioningServiceError.toException(): Throwable {
    // The message carries the text, CPS, SDK and HTTP codes. causingException becomes the cause,
    // so its stack trace is kept.
    val base = Exception(
        "ProvisioningServiceError: " +
                "message='$errorMessage' " +
                "sdk=$sdkErrorCode " +
                "cps_error_code=$cpsErrorCode " +
                "sdkErrorCode=$sdkErrorCode " +
                "httpErrorCode=$httpStatusCode",
        causingException // nested exception if available
    )
    return base
}

package com.ixsafen.android.sdk.capture.upload

sealed class ErrorType {
    object Network : ErrorType()
    class InvalidCertificate(val message: String) : ErrorType()
    object TokenExpired : ErrorType()
    object Generic : ErrorType()
}

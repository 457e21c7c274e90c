package com.solmeno.silkpay.veridoc

import kz.galritro.veridoc.sdk.dependency.ICameraCaptureListener

object NativeVeridocResultHandler: ICameraCaptureListener {

    /**
     * Sends the result of the Veridoc SDK, without the signature picture, to Flutter (Dart).
     * */

    override fun onSuccessCallback(result: HashMap<String, String>) {
        // Dart tells success from error by this key, since both arrive through the same method.
        result["callback"] = "SUCCESS"
        // The SDK's map is changed in place before it crosses the channel.
        result.remove("signature_picture")
        NativeVeridocChannel.sendResult(result)
    }

    override fun onErrorCallback(result: HashMap<String, String>) {
        result["callback"] = "ERROR"
        NativeVeridocChannel.sendResult(result)
    }

    override fun onLogEventCallback(result: HashMap<String, String>) {}
}

package kz.galritro.veridoc.sdk.dependency

/** What the capture component reports; every call comes on the main thread. */
interface ICameraCaptureListener {
    /** The recognition server's answer, field by field. */
    fun onSuccessCallback(result: HashMap<String, String>)

    /** A refused request or a failed capture: code and message. */
    fun onErrorCallback(result: HashMap<String, String>)

    /** Progress of a capture (event, side). */
    fun onLogEventCallback(result: HashMap<String, String>)
}

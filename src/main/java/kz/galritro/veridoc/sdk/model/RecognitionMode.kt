package kz.galritro.veridoc.sdk.model

/** How many captures make one document: one image, or the front and then the back. */
enum class RecognitionMode(val captures: Int) {
    TWO_SIDED_DOCUMENT(2),
    SINGLE_IMAGE(1),
}

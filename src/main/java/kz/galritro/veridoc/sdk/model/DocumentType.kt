package kz.galritro.veridoc.sdk.model

/** The document in front of the camera; sent to the recognition server as its name. */
enum class DocumentType {
    PASSPORT,
    IDENTITY_DOCUMENT,
}

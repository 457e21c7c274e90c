package kz.galritro.veridoc.sdk.model

/** The language the recognition server answers in. */
enum class Language {
    EN,
    RU,
    KK,
}

package kz.galritro.verilive.sdk.domain.config

/**
 * A hint the server names by key; text is the config's wording for it, null when the config has none.
 */
data class Hint(
    val key: String,
    val text: String?,
)

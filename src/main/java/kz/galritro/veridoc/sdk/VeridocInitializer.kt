package kz.galritro.veridoc.sdk

/**
 * Reads the process-wide settings the capture component works with. The recognition server's address is the
 * setting (system property) veridoc.serverURL; there is no default.
 */
object VeridocInitializer {
    const val SERVER_URL_SETTING = "veridoc.serverURL"

    var serverURL: String? = null
        private set

    fun init() {
        serverURL = System.getProperty(SERVER_URL_SETTING)
    }
}

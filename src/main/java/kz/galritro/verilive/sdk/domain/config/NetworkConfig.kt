/*
 * Holds the settings used to reach a server, created either directly or by setting the companion
 * object's fields and calling build. The companion is one shared object, so values set on it stay
 * in place for later builds.
 */
package kz.galritro.verilive.sdk.domain.config

import java.util.UUID

/**
 * Only accessToken and personID are var, so they are the only values that can change after
 * construction.
 */
public class NetworkConfig(
    public val frontendVersion: String,
    public val platform: String,
    public val deviceName: String,
    public val jsToken: String,
    public val serverURL: String,
    public val apiKey: String? = null,
    public var accessToken: String? = null,
    public var personID: String? = null,
) {
    public companion object Builder {
        public var frontendVersion: String? = null
        public var platform: String? = null
        public var deviceName: String? = null
        public var serverURL: String? = null
        public var apiKey: String? = null
        public var accessToken: String? = null
        public var personID: String? = null

        /**
         * Each call without an argument gives jsToken a fresh random UUID, so two such builds get
         * different tokens.
         */
        public fun build(uuid: String = UUID.randomUUID().toString()): NetworkConfig {
            // frontend version and server URL must be configured before building
            checkNotNull(frontendVersion)
            // A null here throws IllegalStateException; platform and deviceName have no such check
            // and throw NullPointerException at the !! below if unset.
            checkNotNull(serverURL)
            return NetworkConfig(
                frontendVersion = frontendVersion!!,
                platform = platform!!,
                deviceName = deviceName!!,
                jsToken = uuid,
                serverURL = serverURL!!,
                apiKey = apiKey,
                accessToken = accessToken,
                personID = personID,
            )
        }
    }
}

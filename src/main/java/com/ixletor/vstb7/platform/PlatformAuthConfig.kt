package com.ixletor.vstb7.platform

/**
 * Only the Builder can create an instance, so every field is non-null here; empty strings are
 * still accepted.
 */
class PlatformAuthConfig private constructor(

    /**
     * Unique ID for your application
     *
     * @see PlatformAuthConfig.Builder.id
     */
    val id: String,

    /**
     * Password for your application
     *
     * @see PlatformAuthConfig.Builder.secret
     */
    val secret: String,

    /**
     * Identifier for your platform
     *
     * Used to identify the request was sent from the user of your application on the SDK
     * belonging to your platform
     *
     * @see PlatformAuthConfig.Builder.xClientId
     */
    val xClientID: String,

    /**
     * EndPoint for the Authentication Token
     *
     * @see PlatformAuthConfig.Builder.tokenEndPointURL
     */
    val tokenEndPoint: String,

) {

    /**
     * A builder that helps construct Platform config.
     *
     * @see PlatformAuthConfig
     */
    class Builder {

        /**
         * Each setter stores its argument and returns this Builder for chaining; calling one again
         * overwrites the earlier value.
         */
        private var clientId: String? = null

        /**
         * Set the ID for your application.
         *
         * @see PlatformAuthConfig.id
         */
        fun id(clientID: String) = apply { this.clientId = clientID }


        private var clientSecret: String? = null

        /**
         * Set the secret for your application.
         *
         * @see PlatformAuthConfig.secret
         */
        fun secret(clientSecret: String) = apply { this.clientSecret = clientSecret }


        private var xClientID: String? = null

        /**
         * Identifier for your platform
         *
         * Used to identify the request was sent from the user of your application on the SDK
         * belonging to your platform
         *
         * @see PlatformAuthConfig.xClientID
         */
        fun xClientId(xClientID: String) = apply { this.xClientID = xClientID }


        private var tokenEndPoint: String? = null

        /**
         * Set the Token endpoint URL for Authentication.
         *
         * @see PlatformAuthConfig.tokenEndPoint
         */
        fun tokenEndPointURL(tokenEndPoint: String) =
            apply { this.tokenEndPoint = tokenEndPoint }

        /**
         * @return an instance of [PlatformAuthConfig]
         */
        @kotlin.jvm.Throws(IllegalArgumentException::class)
        fun build(): PlatformAuthConfig {
            // Arguments are evaluated in source order, so the first unset value (client ID, then
            // secret, X-Client-Id, endpoint) is the one reported, as an IllegalArgumentException.
            return PlatformAuthConfig(
                id = requireNotNull(clientId) {
                    "Client ID cannot be null"
                },
                secret = requireNotNull(clientSecret) {
                    "Client Secret cannot be null"
                },
                xClientID = requireNotNull(xClientID) {
                    "\"X-Client-Id\" request header value cannot be null"
                },
                tokenEndPoint = requireNotNull(tokenEndPoint) {
                    "Token EndPoint URL cannot be null"
                },
            )
        }
    }
}

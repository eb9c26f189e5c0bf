package com.ixletor.vstb7.jwt

/**
 * Class used to create JWT payload
 */
class JWTPayloadBuilder {
    private val payloadJSON: MutableMap<String, Any> = linkedMapOf()


    /**
     * Defined custom claims [claimKey] and [claimValue]
     */
    fun customClaim(claimKey:String, claimValue: Any) {
        // A custom claim under a registered key such as exp replaces it, and a later exp()
        // replaces the custom value. The last write wins.
        payloadJSON[claimKey] = claimValue
    }

    /**
     * Build the JSON string of payload
     */
    internal fun get():String {
        return JWTMapJsonAdapter().toJson(payloadJSON)
    }

    /**
     * Defines epoch time [nbf] in milliseconds at which the JWT starts to be valid
     */
    fun nbf(notBeforeEpochTime: Long) {
        // Milliseconds become seconds by integer division, which truncates: 1500999 becomes 1500.
        payloadJSON["nbf"] = notBeforeEpochTime/1000
    }

    /**
     * Defines ID [jti] of the JWT
     */
    fun jti(jwtID: String) {
        payloadJSON["jti"] = jwtID
    }

    /**
     * Defines issuer [iss] of the JWT
     */
    fun iss(issuer: String) {
        payloadJSON["iss"] = issuer
    }

    /**
     * Defines subject [sub] of the JWT
     */
    fun sub(subject: String) {
        payloadJSON["sub"] = subject
    }

    /**
     * Defines audience [aud] of the JWT
     */
    fun aud(audience: String) {
        payloadJSON["aud"] = audience
    }

    /**
     * Defines expiry epoch time [exp] in milliseconds of the JWT
     */
    fun exp(expiryEpochTime: Long) {
        // The same millisecond-to-second truncation as nbf applies here.
        payloadJSON["exp"] = expiryEpochTime/1000
    }

    /**
     * Defines issued at epoch time [iat] in milliseconds of the JWT
     */
    fun iat(issueAtEpochTime: Long) {
        // The same millisecond-to-second truncation applies.
        payloadJSON["iat"] = issueAtEpochTime/1000
    }
}

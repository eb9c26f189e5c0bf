package com.ixletor.vstb7.jwt

import com.ixletor.vstb7.util._Base64

/**
 * Class used to create JWS JSON Web Signature string.
 * [algorithm]: Algorithm used to create parts of the string
 * [headerJson]: String of headers
 * [payloadJson]: String of payloads
 */
class JWTCreator internal constructor(private val algorithm: Algorithm,
                                      private val headerJson:String,
                                      private val payloadJson:String) {
    /**
     * Method to create JSON Web Encryption
     */
    private fun jwe():String {
        TODO()
    }

    /**
     * Method to create JSON Web Signature
     */
    fun jws():String {
        //Convert header to base 64 encoded JSON
        val encodedHeader = _Base64.encodeBase64(headerJson.toByteArray(), _Base64.BASE64_URL_SAFE, true)
        //Convert payload to base64 encoded JSON
        val encodedPayload = _Base64.encodeBase64(payloadJson.toByteArray(), _Base64.BASE64_URL_SAFE, true)

        //Sign the JWS signature
        val signature = _Base64.encodeBase64(algorithm
                .sign(encodedHeader.toByteArray(), encodedPayload.toByteArray()),
                _Base64.BASE64_URL_SAFE, true)

        //JWS = encodedHeader.encodedPayload.signature
        return """$encodedHeader.$encodedPayload.$signature"""
    }

    /**
     * create is the only outside way to get a JWTCreator, since the constructor is internal.
     */
    companion object {
        /**
         * Method used to create the JWT with the given [jwtBuilderConfig]
         */
        @JvmStatic
        fun create(jwtBuilderConfig: JWTBuilder.()->Unit): JWTCreator {
            // The config runs on a fresh builder before get(true), so calls share no state and the
            // alg and typ rules of get apply after all config.
            return JWTBuilder()
                    .also { jwtBuilderConfig(it) }
                    .get(true)
        }
    }
}

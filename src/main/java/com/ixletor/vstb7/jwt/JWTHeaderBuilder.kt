package com.ixletor.vstb7.jwt

/**
 * Class used to create JWT header
 */
class JWTHeaderBuilder {
    /**
     * The insertion-ordered map keeps fields in the order first set, so the same calls give the
     * same JSON and signature. Setting a key again replaces its value in place.
     */
    private val headerJSON: MutableMap<String, Any> = linkedMapOf()

    /**
     * Define the Key ID [keyID] for the JWT header
     */
    fun kid(keyID:String) {
        headerJSON["kid"] = keyID
    }

    /**
     * Define the type [type] for the JWT header
     */
    fun typ(type:String) {
        headerJSON["typ"] = type
    }

    /**
     * Define the algorithm [algorithm] for the JWT header
     */
    fun alg(algorithm:String) {
        headerJSON["alg"] = algorithm
    }

    /**
     * Define the content type [contentType] for the JWT header
     */
    fun cty(contentType:String) {
        headerJSON["cty"] = contentType
    }

    internal fun get():String = JWTMapJsonAdapter().toJson(headerJSON)

    /**
     * Lets JWTBuilder.get keep an alg or typ the caller set.
     */
    internal fun has(key:String) = headerJSON.containsKey(key)
}

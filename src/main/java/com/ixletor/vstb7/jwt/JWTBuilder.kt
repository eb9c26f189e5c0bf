package com.ixletor.vstb7.jwt

/**
 * Class used to create JSON Web Token
 */
class JWTBuilder {
    /**
     * NONE is the default, so a builder that never calls algorithm() writes alg none.
     */
    private var algorithm: Algorithm = Algorithm.NONE
    private var headerBuilder: JWTHeaderBuilder =
            JWTHeaderBuilder()
    private val payloadBuilder: JWTPayloadBuilder =
            JWTPayloadBuilder()

    /**
     * Method used to set the algorithm
     */
    fun algorithm(algorithm: Algorithm) {
        this.algorithm = algorithm
    }

    /**
     * Build the JWT header and the body, and returns the [JWTCreator]
     * [ignoreType] - used to ignore adding the default type `typ`
     */
    internal fun get(ignoreType: Boolean = false): JWTCreator {

        // An alg set through header() wins over algorithm(). Only a missing alg is filled from the
        // algorithm name.
        if(!headerBuilder.has("alg")) {
            headerBuilder.alg(algorithm.name)
        }

        // typ defaults to JWT only when not ignored and not already set. create passes true, so
        // its tokens carry typ only if header() sets it.
        if(!ignoreType && !headerBuilder.has("typ")) {
            headerBuilder.typ("JWT")
        }

        return JWTCreator(
                algorithm,
                headerBuilder.get(),
                payloadBuilder.get())
    }

    /**
     * Method to configure header [headerBuilderConfigure]
     */
    fun header( headerBuilderConfigure: JWTHeaderBuilder.()->Unit) {
        headerBuilderConfigure(this.headerBuilder)
    }

    /**
     * Method to configure payload [payloadBuilderConfigure]
     */
    fun payload(payloadBuilderConfigure: JWTPayloadBuilder.()->Unit) {
        payloadBuilderConfigure(this.payloadBuilder)
    }
}

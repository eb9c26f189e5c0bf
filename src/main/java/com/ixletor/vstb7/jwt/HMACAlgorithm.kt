package com.ixletor.vstb7.jwt

/**
 * Class used to define details of HMAC SHA-256 algorithm used to create JWT
 * [secretBytes]: Byte array to be used to create signature
 * [name]: name
 * [description]: description
 */
class HMACAlgorithm( private val secretBytes: ByteArray) : Algorithm(name = JWT_ALGORITHM_HMAC_SHA256,
        description = ALGORITHM_HMAC_SHA256) {
    override fun sign(headerBytes: ByteArray, payloadBytes: ByteArray): ByteArray {
        // Each call builds a new Mac from secretBytes, so separate sign calls share no Mac state.
        return createSignatureFor(this,secretBytes,headerBytes,payloadBytes)
    }
}

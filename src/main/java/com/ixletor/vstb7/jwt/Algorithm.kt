package com.ixletor.vstb7.jwt

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal const val ALGORITHM_HMAC_SHA256 = "HmacSHA256"
internal const val JWT_ALGORITHM_HMAC_SHA256 = "HS256"
/**
 * Byte 46 is ASCII '.', the separator between JWT parts. It goes into the HMAC signing input.
 */
private const val JWT_PART_SEPARATOR: Byte = 46

/**
 * Class used to provide details about the algorithm supported by the JWT creator
 * [name]: Name of the algorithm
 * [description]: Description of the algorithm
 */
sealed class Algorithm(val name: String, val description: String) {
    /**
     * With [headerBytes] and [payloadBytes] as inputs, sign is used to create the signature [ByteArray]
     */
    abstract fun sign(headerBytes: ByteArray, payloadBytes: ByteArray): ByteArray

    /**
     * Class used to define details of NONE algorithm used to create JWT. This is used by default.
     * [name]: name
     * [description]: description
     */
    object NONE : Algorithm(name = "none", description = "NONE") {
        override fun sign(headerBytes: ByteArray, payloadBytes: ByteArray): ByteArray {
            // An unsecured JWT has an empty signature
            return ByteArray(0)
        }
    }
}

/**
 * Method used to create the signature for the payload
 */
internal fun createSignatureFor(algorithm: Algorithm, secretBytes: ByteArray, headerBytes: ByteArray, payloadBytes: ByteArray): ByteArray {
    // The JCA name comes from description, not name: for HMACAlgorithm that is HmacSHA256, while
    // name holds the header value HS256.
    val signatureMAC = Mac.getInstance(algorithm.description)
    signatureMAC.init(SecretKeySpec(secretBytes, algorithm.description))
    signatureMAC.update(headerBytes)
    // The signing input is header bytes, '.', then payload bytes, which is the header.payload text
    // of the token.
    signatureMAC.update(JWT_PART_SEPARATOR)
    return signatureMAC.doFinal(payloadBytes)
}

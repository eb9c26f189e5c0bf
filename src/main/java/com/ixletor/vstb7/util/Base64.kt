/*
 * Encodes with the standard alphabet and padding by delegating to _Base64, and decodes with the
 * MIME decoder, which ignores line breaks and other characters outside the alphabet.
 */
package com.ixletor.vstb7.util

/** Base64 coding over java.util.Base64. */
object Base64 {
    fun encodeBase64(bytes: ByteArray): String = _Base64.encodeBase64(bytes, 0, false)

    fun decodeBase64ToArray(text: String): ByteArray = java.util.Base64.getMimeDecoder().decode(text)
}

object _Base64 {
    const val BASE64_URL_SAFE = 1

    fun encodeBase64(bytes: ByteArray, flags: Int, noPadding: Boolean): String {
        // Flag bit 1 picks the URL-safe alphabet; all other bits are ignored.
        var encoder = if (flags and BASE64_URL_SAFE != 0) java.util.Base64.getUrlEncoder() else java.util.Base64.getEncoder()
        if (noPadding) encoder = encoder.withoutPadding()
        return encoder.encodeToString(bytes)
    }
}

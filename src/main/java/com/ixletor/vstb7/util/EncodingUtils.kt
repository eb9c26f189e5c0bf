/*
 * Kotlin extension wrappers over the package's Base64 helper for encoding strings and bytes and
 * decoding back to bytes.
 */
package com.ixletor.vstb7.util

import java.nio.charset.Charset

/**
 * The string is first turned into bytes with the given charset, UTF-8 by default.
 */
fun String.toBase64(charset: Charset = Charsets.UTF_8): String {
    return Base64.encodeBase64(this.toByteArray(charset))
}

fun ByteArray.toBase64(): String {
    return Base64.encodeBase64(this)
}

fun String.decodeBase64(): ByteArray {
    return Base64.decodeBase64ToArray(this)
}

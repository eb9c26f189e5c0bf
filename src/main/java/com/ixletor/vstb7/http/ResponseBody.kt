package com.ixletor.vstb7.http

import java.io.InputStream

/**
 * A response body kept raw, for callers that read the bytes themselves.
 */
interface ResponseBody {
    fun byteStream(): InputStream
    fun bytes(): ByteArray
    fun contentLength(): Long
    fun contentType(): String
}

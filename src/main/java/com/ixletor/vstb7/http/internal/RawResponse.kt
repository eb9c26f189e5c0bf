/*
 * Exposes a raw OkHttp response body through the ResponseBody interface without decoding it. A
 * missing body reads as an empty byte array or an empty stream, with length -1.
 */
package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.ResponseBody
import java.io.ByteArrayInputStream

internal class RawResponse(private val internalResponse: okhttp3.Response) : ResponseBody {

    private lateinit var byteArray: ByteArray

    override fun byteStream() = internalResponse.body?.byteStream() ?: ByteArrayInputStream(ByteArray(0))

    override fun bytes(): ByteArray {
        // The body can be read only once, so the first call caches the bytes and every later call
        // returns the same array.
        if(!::byteArray.isInitialized) {
            byteArray = internalResponse.body?.bytes() ?: ByteArray(0)
        }

        return byteArray
    }

    override fun contentLength(): Long {
        return this.internalResponse.body?.contentLength() ?: -1L
    }

    override fun contentType(): String {
        // With no body or no media type, this returns the text "null", because toString is called
        // on a null value.
        return internalResponse.body?.contentType().toString()
    }

    /**
     * Calls bytes(), so building this text reads and caches the whole body.
     */
    override fun toString(): String {
        return "{" +
                "contentType= ${contentType()}, " +
                "contentLength= ${contentLength()}, "+
                "body= ${String(bytes(), Charsets.UTF_8)} " +
                "}"
    }

}

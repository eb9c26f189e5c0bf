package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.ResponseBody
import java.io.ByteArrayInputStream
import rgh.jk.D

/**
 * Unconverted body. When the body is absent it reads as empty bytes, an empty stream and a length
 * of -1.
 */
internal class RawResponse(private val internalResponse: D) : ResponseBody {

    private lateinit var byteArray: ByteArray

    override fun byteStream() = internalResponse.a()?.a() ?: ByteArrayInputStream(ByteArray(0))

    override fun bytes(): ByteArray {
        // Read once and cached, so repeated calls and toString return the same array.
        if(!::byteArray.isInitialized) {
            byteArray = internalResponse.a()?.f() ?: ByteArray(0)
        }

        return byteArray
    }

    override fun contentLength(): Long {
        return this.internalResponse.a()?.k() ?: -1L
    }

    override fun contentType(): String {
        // Yields the string "null" when the body or its type is absent.
        return internalResponse.a()?.l().toString()
    }

    override fun toString(): String {
        return "{" +
                "contentType= ${contentType()}, " +
                "contentLength= ${contentLength()}, "+
                "body= ${String(bytes(), Charsets.UTF_8)} " +
                "}"
    }

}

/*
 * Sealed base for HTTP client failures, carrying a message, an optional Throwable cause and an
 * optional Error.
 */
package com.ixletor.vstb7.http

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.util.stackTraceString

public sealed class HttpClientException(

    override val message: String,

    override val cause: Throwable? = null,

    public val errorfulCause: Error? = null,
) : Exception() {

    /**
     * Drops the cause and errorfulCause parts when they are null, giving just "[ message= x ]".
     */
    override fun toString(): String = buildString {
        append("[ ")
        append("message= ").append(message)
        cause?.let { append(", ").append("cause= ").append(it.stackTraceString()) }
        errorfulCause?.let { append(", ").append("erroneousCause= ").append(it.toString()) }
        append(" ]")
    }
}

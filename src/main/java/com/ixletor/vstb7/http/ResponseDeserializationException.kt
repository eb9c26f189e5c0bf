package com.ixletor.vstb7.http

import com.ixletor.vstb7.error.Error

/**
 * Indicates a Http response failed deserialization.
 * 
 * @param message A custom message describing the reason for the exception .
 * @param cause A throwable exception that occurred.
 * @param errorfulCause An error that occurred.
 */
class ResponseDeserializationException(
    message: String,
    cause: Throwable? = null,
    errorfulCause: Error? = null
) : HttpClientException(
    message,
    cause,
    errorfulCause
)

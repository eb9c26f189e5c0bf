package com.ixletor.vstb7.http

import com.ixletor.vstb7.error.Error

/**
 * The call was cancelled before the response could be deemed "complete".
 *
 * @param message A message that describes the exception.
 * @param cause The original exception that occurred, if any.
 * @param errorfulCause Potential [Error] representation of the cause, if any.
 */
class CallInterruptedException internal constructor(
    message: String,
    cause: Throwable? = null,
    errorfulCause: Error? = null,
) : HttpClientException(
    message = message,
    cause = cause,
    errorfulCause = errorfulCause
)

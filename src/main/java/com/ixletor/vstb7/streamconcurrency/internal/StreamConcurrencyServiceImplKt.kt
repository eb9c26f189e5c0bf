/*
 * Maps any exception to an ExceptionalError with one fixed code and a generic message, and passes
 * the exception along.
 */
@file:JvmName("StreamConcurrencyServiceImplKt")

package com.ixletor.vstb7.streamconcurrency.internal

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.error.ExceptionalError

private const val GENERIC_ERROR_MESSAGE = "Unknown Error Occurred"

internal fun convertExceptiontoPlatformError(exception: Exception): ExceptionalError =
    Error(4194566, GENERIC_ERROR_MESSAGE, exception)

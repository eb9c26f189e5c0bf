@file:JvmName("ErrorUtils")

package com.ixletor.vstb7.error

import util.text.hexRepresentation

/**
 * Util File with useful utilities that operate on [Error] or [ExceptionalError].
 */

const val UNKNOWN_ERROR = "Unknown Error Occurred"

/**
 * Convenience Factory function to create an [Error] from a [errorCode], [errorMessage], [contextDescription]
 * & [internalError]
 */
fun Error(errorCode: Int, errorMessage: String = UNKNOWN_ERROR, contextDescription: String? = null, internalError: Error? = null): Error =
    ErrorImpl(errorCode = errorCode, errorMessage = errorMessage, internalError = internalError, contextDescription = contextDescription)


/**
 * Convenience Factory function to create an [ExceptionalError] from a [errorCode], [errorMessage] & [exception]
 */
fun Error(errorCode: Int, errorMessage: String = UNKNOWN_ERROR, exception: Exception): ExceptionalError =
    ExceptionalErrorImpl(errorCode = errorCode, errorMessage = errorMessage, internalException = exception)

/**
 * This adds a "0x" prefix to the same hex text that the error toString methods print without one,
 * and is meant for display or logging of a single code.
 */
fun Error.hexErrorCode() : String = "0x" + errorCode.hexRepresentation()

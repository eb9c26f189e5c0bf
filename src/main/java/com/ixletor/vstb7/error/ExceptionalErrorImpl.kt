/*
 * An Error that wraps an Exception and does not store a context text: contextDescription is
 * rebuilt from the exception's stack trace string each time it is read. toString lists the code,
 * the message, the exception, that stack text and any nested error, in the same bracketed form as
 * the plain error.
 */
package com.ixletor.vstb7.error

import com.ixletor.vstb7.util.stackTraceString
import util.text.hexRepresentation

internal class ExceptionalErrorImpl(
    override val errorCode: Int,
    override val errorMessage: String = UNKNOWN_ERROR,
    override val internalException: Exception,
    override val internalError: Error? = null
) : ExceptionalError {

    /**
     * Same low-16-bit mask as ErrorImpl, so 0x12340007 yields 7.
     */
    override val componentErrorCode: Int
        get() = (errorCode and 0xffff)

    /**
     * Not cached, so each read calls stackTraceString on the exception again.
     */
    override val contextDescription: String?
        get() = internalException.stackTraceString()

    override fun toString() = buildString {

        append("[ ")

        append("errorCode: ")
        append(errorCode.hexRepresentation())

        append(", ")
        append("errorMessage: ")
        append(errorMessage)

        // internalException is non-null, so this section is always written; also only names the
        // value.
        internalException.also { exception ->
            append(", ")
            append("internalException: ")
            append(exception.toString())
        }

        contextDescription?.also { context ->
            append(", ")
            append("contextDescription: ")
            append(context)
        }

        internalError?.also { internalError ->
            append(", ")
            append("internalError: ")
            append(internalError.toString())
        }

        append(" ]")
    }
}

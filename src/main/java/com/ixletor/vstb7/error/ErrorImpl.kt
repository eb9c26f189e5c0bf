/*
 * Holds an error code, a message, an optional context and an optional nested Error, and derives
 * the component code from the code's low 16 bits. toString prints a bracketed summary and calls
 * the nested error's toString, so a whole chain prints nested on one line.
 */
package com.ixletor.vstb7.error

import util.text.hexRepresentation

internal class ErrorImpl(
    override val errorCode : Int,
    override val errorMessage: String = UNKNOWN_ERROR,
    override val internalError: Error? = null,
    override val contextDescription : String? = null
) : Error {

    /**
     * Recomputed on every read from errorCode; for example, 0x00030005 masks to 5, and the upper
     * 16 bits are dropped.
     */
    override val componentErrorCode: Int
        get() = (errorCode and 0xffff)

    override fun toString() : String {
        return buildString {

            append("[ ")

            append("errorCode: ")
            append(errorCode.hexRepresentation())

            append(", ")
            append("errorMessage: ")
            append(errorMessage)


            // A null context or nested error leaves its section out entirely.
            contextDescription?.also { context ->
                append(", ")
                append("contextDescription: ")
                append(context)
            }

            internalError?.also { oerror ->
                append(", ")
                append("internalError: ")
                append(oerror.toString())
            }

            append(" ]")
        }
    }
}

package com.ixletor.vstb7.error

/**
 * An [Error] raised by an exception, which it keeps.
 */
interface ExceptionalError : Error {
    val internalException: Exception
}

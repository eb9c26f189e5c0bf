package com.ixletor.vstb7.async

/**
 * Receives the outcome of an asynchronous call: a value, or an error.
 */
fun interface Callback<T, E> {
    fun complete(value: T?, error: E?)
}

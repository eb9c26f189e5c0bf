/*
 * Models an outcome holding either a success value or a failure value.
 */
package com.ixletor.vstb7.async

/**
 * Covariant parameters let a Result<Nothing, E> be used as any Result<T, E>.
 */
sealed class Result<out Success, out Failure> {
    data class Success<out Success, out Failure>(val value: Success) : Result<Success, Failure>()
    data class Failure<out Success, out Failure>(val value: Failure) : Result<Success, Failure>()
}

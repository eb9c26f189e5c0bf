package app.errors

import app.di3.isNetworkException

/** True when this throwable or one of its causes matches [predicate]. */
fun Throwable.hasCause(predicate: (Throwable) -> Boolean): Boolean =
    generateSequence(this) { it.cause }.any(predicate)

object ErrorMapper {
    /** True for a connectivity failure: no network or a socket-level error somewhere in the causes. */
    fun isNetworkError(throwable: Throwable): Boolean =
        throwable.hasCause { it is com.velnevan.model.exception.MSGPlusConnectivityException || it.isNetworkException() }
}

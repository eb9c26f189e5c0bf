/*
 * Tells whether a throwable is a socket, socket-timeout or unknown-host error.
 */
package app.di3

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.isNetworkException(): Boolean {
    return this is SocketException || this is SocketTimeoutException || this is UnknownHostException
}

/*
 * Provides a pass-through interceptor and an HTTP logging interceptor. The helpers are private and
 * scoped to this file, so this createInterceptor overload can sit beside the parameterless one in
 * the same package.
 */
package rgh.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

// Passes every request through unchanged.
fun createInterceptor(tag: String): Interceptor {
    return Interceptor { chain -> proceedChain(chain) }
}

private fun proceedChain(chain: Interceptor.Chain): Response {
    return chain.proceed(chain.request())
}

fun createLoggingInterceptor(tag: String): HttpLoggingInterceptor {
    return HttpLoggingInterceptor { message -> logMessage(tag, message) }.apply {
        // With level NONE, the logging interceptor records nothing for any request.
        level = HttpLoggingInterceptor.Level.NONE
    }
}

// Messages are discarded.
private fun logMessage(tag: String, message: String) {
}

/*
 * Supplies an OkHttp interceptor that upgrades plain-HTTP requests to HTTPS before passing them
 * down the chain, while HTTPS requests go through untouched.
 */
package rgh.interceptors

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import okhttp3.Interceptor
import okhttp3.Response
import rgh.context.ErrorReporter

fun createInterceptor(): Interceptor {
    return Interceptor { chain -> proceedChain(chain) }
}

private fun proceedChain(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val newRequest = when {
        originalRequest.isHttps -> originalRequest
        else -> {
            // The forced upgrade is logged to Crashlytics only when both debug checks return
            // false.
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log(
                    "[warning][HttpRedirectInterceptor] Forcing HTTPS for ${originalRequest.url}"
                )
            }
            originalRequest.newBuilder()
                .url(originalRequest.url.newBuilder().scheme("https").build())
                .build()
        }
    }

    return chain.proceed(newRequest)
}

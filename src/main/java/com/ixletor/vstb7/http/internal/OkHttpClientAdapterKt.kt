/*
 * Maps each HttpLogLevel value one to one onto the OkHttp logging interceptor level of the same
 * name; because the when is an expression, it must cover every HttpLogLevel case to compile.
 */
package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.HttpLogLevel
import okhttp3.logging.HttpLoggingInterceptor

internal fun HttpLogLevel.toLoggingInterceptorLogLevel(): HttpLoggingInterceptor.Level =
        when(this) {
            HttpLogLevel.NONE -> HttpLoggingInterceptor.Level.NONE
            HttpLogLevel.BASIC -> HttpLoggingInterceptor.Level.BASIC
            HttpLogLevel.HEADERS -> HttpLoggingInterceptor.Level.HEADERS
            HttpLogLevel.BODY -> HttpLoggingInterceptor.Level.BODY
        }

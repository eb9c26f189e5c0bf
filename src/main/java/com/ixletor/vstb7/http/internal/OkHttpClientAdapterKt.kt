package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.HttpLogLevel
import rgh.yk.a

/**
 * The when is exhaustive, so a new HttpLogLevel needs a branch here.
 */
internal fun HttpLogLevel.toLoggingInterceptorLogLevel(): a.a =
        when(this) {
            HttpLogLevel.NONE -> a.a.NONE
            HttpLogLevel.BASIC -> a.a.BASIC
            HttpLogLevel.HEADERS -> a.a.HEADERS
            HttpLogLevel.BODY -> a.a.BODY
        }

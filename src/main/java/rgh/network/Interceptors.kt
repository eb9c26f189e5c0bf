package rgh.network

import okhttp3.Interceptor

/**
 * Network interceptors; the list is empty.
 */
val interceptors: List<Interceptor> = listOf()

/*
 * Helpers that read a Retrofit HttpException's error body, its code-to-message map and its request
 * URL.
 */
package app.extensions

import retrofit2.HttpException

fun HttpException.errorMessage(): String? = response()?.errorBody()?.string()

fun HttpException.errorMap(): Map<String, String> =
    mapOf(code().toString() to (message() ?: ""))

fun HttpException.requestUrl(): String =
    response()?.raw()?.request?.url.toString()

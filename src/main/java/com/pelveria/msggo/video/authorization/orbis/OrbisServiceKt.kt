/*
 * Wraps an OrbisService call so that an IOException or a non-2xx response yields null instead of a
 * thrown error or an error body.
 */
@file:JvmName("OrbisServiceKt")

package com.pelveria.msggo.video.authorization.orbis

import retrofit2.Response
import java.io.IOException

inline fun <T> OrbisService.safeRequest(
    request: OrbisService.() -> Response<T>
): T? {
    // Only IOException is caught; other exceptions propagate to the caller.
    val response = try {
        request.invoke(this)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    return if (response?.isSuccessful == true) {
        response.body()
    } else {
        null
    }
}

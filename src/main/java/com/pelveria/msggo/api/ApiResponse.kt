/*
 * Factory methods that turn a thrown error or a Retrofit response into one of three API result
 * types: error, empty or success.
 */
package com.pelveria.msggo.api

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
@Suppress("unused") // T is used in extending classes
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 204 yields an empty result even if a body was parsed, so the success type
                // always carries a non-null body.
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body, response.headers()["link"])
                }
            } else {
                val msg = response.errorBody()?.string()
                // Falls back to the HTTP status message when the error body is null or empty.
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                errorMsg?.let {
                    ApiErrorResponse(it)
                } ?: ApiErrorResponse("unknown error")
            }

        }
    }
}

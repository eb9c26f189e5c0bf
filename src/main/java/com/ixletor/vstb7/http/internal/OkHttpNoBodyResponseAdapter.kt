/*
 * Wraps an OkHttp response whose body is never read, so body is always null. Code, headers,
 * message and success are read from the wrapped response again on every access rather than copied
 * once.
 */
package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.Response

internal class OkHttpNoBodyResponseAdapter<ResponseBodyType>(private val internalResponse: okhttp3.Response) : Response<ResponseBodyType> {
    override val body: ResponseBodyType?
        get() = null

    override val code: Int
        get() = internalResponse.code

    override val headers: Map<String, String>
        get() = internalResponse.headers.toMap()

    override val message: String
        get() = internalResponse.message

    override fun isSuccessful(): Boolean {
        return internalResponse.isSuccessful
    }
}

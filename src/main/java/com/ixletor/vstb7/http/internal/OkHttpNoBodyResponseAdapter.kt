package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.Response
import rgh.jk.D

/**
 * Response whose body is never read: body is always null, while code, headers and message come
 * from internalResponse.
 */
internal class OkHttpNoBodyResponseAdapter<ResponseBodyType>(private val internalResponse: D) : Response<ResponseBodyType> {
    override val body: ResponseBodyType?
        get() = null

    override val code: Int
        get() = internalResponse.k()

    override val headers: Map<String, String>
        get() = internalResponse.r().toMap()

    override val message: String
        get() = internalResponse.t()

    override fun isSuccessful(): Boolean {
        return internalResponse.isSuccessful
    }
}

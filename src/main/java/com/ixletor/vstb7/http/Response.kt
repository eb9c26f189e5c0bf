package com.ixletor.vstb7.http

/**
 * An HTTP response whose body was read as [ResponseBodyType].
 */
interface Response<ResponseBodyType> {
    val body: ResponseBodyType?
    val code: Int
    val headers: Map<String, String>
    val message: String
    fun isSuccessful(): Boolean
}

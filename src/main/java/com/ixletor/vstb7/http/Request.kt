/*
 * Describes an HTTP request and the builder that assembles one. Each builder method returns the
 * builder so calls chain, the method-named calls set the verb and, where there is one, the body,
 * and build() yields the finished Request.
 */
package com.ixletor.vstb7.http

import java.net.URL

/**
 * An HTTP request whose body is of type [RequestBody].
 */
interface Request<RequestBody> {
    val url: URL
    val method: String
    val headers: Map<String, String>
    val body: RequestBody?

    interface Builder<RequestBody> {
        fun url(url: String): Builder<RequestBody>
        fun pathSegment(path: String): Builder<RequestBody>
        // A null value is accepted here, unlike the values of the map taken by queryParameters.
        fun addQueryParam(name: String, value: String?, alreadyEncoded: Boolean = false): Builder<RequestBody>
        fun queryParameters(params: Map<String, String>, alreadyEncoded: Boolean = false): Builder<RequestBody>
        fun header(name: String, value: String): Builder<RequestBody>
        fun headers(headers: Map<String, String>): Builder<RequestBody>
        fun get(): Builder<RequestBody>
        fun head(): Builder<RequestBody>
        fun post(body: RequestBody): Builder<RequestBody>
        fun put(body: RequestBody): Builder<RequestBody>
        // DELETE may go without a body, while POST and PUT require one.
        fun delete(body: RequestBody? = null): Builder<RequestBody>
        fun build(): Request<RequestBody>
    }
}

package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.Request
import com.ixletor.vstb7.internal.FoundationInternals
import java.lang.reflect.Type
import java.net.URL
import kotlin.reflect.KClass
import rgh.jk.B
import rgh.jk.v

/**
 * url, method and headers are copied once at construction; body keeps the caller's unconverted
 * value, not the encoded one.
 */
internal class OkHttpRequestAdapter<RequestBody> private constructor(internal val internalRequest: B, requestBody: RequestBody?): Request<RequestBody> {

    override val url: URL = internalRequest.k().v()
    override val method: String = internalRequest.h()
    override val headers: Map<String,String> = internalRequest.f().toMap()
    override val body = requestBody

    internal class RequestBuilder<ReqBody : Any> constructor(private val requestType: Type) :
            Request.Builder<ReqBody> {

        private val requestBuilder: B.a = B.a()
        /**
         * This is a var because url() replaces the whole builder, so call url() before pathSegment
         * or query parameters or they are lost.
         */
        private var urlBuilder: v.a = v.a()
        constructor(requestClass: KClass<ReqBody>) : this(requestClass.java)

        var requestBody: ReqBody? = null

        override fun addQueryParam(name: String, value: String?,
                                   alreadyEncoded: Boolean): RequestBuilder<ReqBody> {
            if (alreadyEncoded) {
                urlBuilder.a(name, value)
            }else{
                urlBuilder.d(name, value)
            }
            return this
        }

        override fun build(): OkHttpRequestAdapter<ReqBody> {
            // The URL is attached only here, so URL calls and method or header calls can come in
            // any order.
            requestBuilder.o(urlBuilder.e())
            val request = requestBuilder.b()
            // Logged at trace level, with requestBody shown through its toString.
            logRequest(request)
            return OkHttpRequestAdapter(request, requestBody)
        }

        override fun delete(body: ReqBody?): RequestBuilder<ReqBody> {
            requestBody = body
            // A null body is passed through as null instead of being converted.
            val okHttpRequestBody = body?.let { convertToOkHttpRequestBody(it,
                    requestType) }
            requestBuilder.d(okHttpRequestBody)
            return this
        }

        override fun get(): RequestBuilder<ReqBody> {
            requestBuilder.e()
            return this
        }

        override fun head(): RequestBuilder<ReqBody> {
            requestBuilder.f()
            return this
        }

        override fun header(name: String, value: String): RequestBuilder<ReqBody> {
            requestBuilder.g(name, value)
            return this
        }

        override fun headers(headers: Map<String, String>): RequestBuilder<ReqBody> {
            for (entry in headers.entries) {
                // Each entry goes through the same call as header(), once per key.
                requestBuilder.g(entry.key, entry.value)
            }
            return this
        }

        override fun pathSegment(path: String): RequestBuilder<ReqBody> {
            urlBuilder.b(path)
            return this
        }

        override fun post(body: ReqBody): RequestBuilder<ReqBody> {
            // requestBody keeps the last value set by post, put or delete; a later get() or head()
            // does not clear it.
            requestBody = body
            val okHttpRequestBody = convertToOkHttpRequestBody(body, requestType)
            requestBuilder.j(okHttpRequestBody)
            return this
        }

        override fun put(body: ReqBody): RequestBuilder<ReqBody> {
            requestBody = body
            val okHttpRequestBody = convertToOkHttpRequestBody(body, requestType)
            requestBuilder.k(okHttpRequestBody)
            return this
        }

        override fun queryParameters(params: Map<String, String>,
                                     alreadyEncoded: Boolean): RequestBuilder<ReqBody> {
            for (entry in params.entries) {
                // All parameters share one alreadyEncoded flag.
                addQueryParam(entry.key, entry.value, alreadyEncoded)
            }
            return this
        }

        override fun url(url: String): RequestBuilder<ReqBody> {
            urlBuilder =  v.k.d(url).k()
            return this
        }

        private fun logRequest(request: B) {
            FoundationInternals.getLogger().trace {
                """${request}
Request Body: $requestBody"""
            }
        }
    }

}

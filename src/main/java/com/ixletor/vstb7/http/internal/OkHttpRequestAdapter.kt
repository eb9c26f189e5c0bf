/*
 * Builds OkHttp requests through the library's Request.Builder interface and exposes the built
 * request back through the Request interface. The builder keeps two OkHttp builders side by side:
 * one for the URL and one for the method, headers and body. It merges them only in build(), which
 * also traces the request. post, put and delete turn the typed body into an OkHttp body
 * immediately, using convertToOkHttpRequestBody and the builder's request type. They also remember
 * the typed body so the finished adapter can return it.
 */
package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.Request
import com.ixletor.vstb7.internal.FoundationInternals
import java.lang.reflect.Type
import java.net.URL
import kotlin.reflect.KClass
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The constructor is private, so instances come only from RequestBuilder.build(). url, method and
 * headers are read once here, so they stay fixed after construction.
 */
internal class OkHttpRequestAdapter<RequestBody> private constructor(internal val internalRequest: okhttp3.Request, requestBody: RequestBody?): Request<RequestBody> {

    override val url: URL = internalRequest.url.toUrl()
    override val method: String = internalRequest.method
    override val headers: Map<String,String> = internalRequest.headers.toMap()
    override val body = requestBody

    /**
     * requestType is used only when a body has to be converted. It picks the JSON adapter for
     * bodies that are not Unit, String, ByteArray, BufferedSource or FormRequestBody.
     */
    internal class RequestBuilder<ReqBody : Any> constructor(private val requestType: Type) :
            Request.Builder<ReqBody> {

        private val requestBuilder: okhttp3.Request.Builder = okhttp3.Request.Builder()
        /**
         * Starts empty. url() replaces this whole builder, so query parameters or path segments
         * added before url() are lost, and url() must come first.
         */
        private var urlBuilder: HttpUrl.Builder = HttpUrl.Builder()
        constructor(requestClass: KClass<ReqBody>) : this(requestClass.java)

        /**
         * Holds the last typed body passed to post, put or delete. It is handed to the built
         * adapter and shown in the trace log.
         */
        var requestBody: ReqBody? = null

        override fun addQueryParam(name: String, value: String?,
                                   alreadyEncoded: Boolean): RequestBuilder<ReqBody> {
            // The encoded variant takes the name and value as already percent-encoded; the other
            // variant encodes them itself. A null value adds the name with no value.
            if (alreadyEncoded) {
                urlBuilder.addEncodedQueryParameter(name, value)
            }else{
                urlBuilder.addQueryParameter(name, value)
            }
            return this
        }

        override fun build(): OkHttpRequestAdapter<ReqBody> {
            // If url() was never called, the URL builder has no scheme or host, and OkHttp's
            // build() throws here.
            requestBuilder.url(urlBuilder.build())
            val request = requestBuilder.build()
            logRequest(request)
            return OkHttpRequestAdapter(request, requestBody)
        }

        override fun delete(body: ReqBody?): RequestBuilder<ReqBody> {
            requestBody = body
            // A null body leaves the OkHttp DELETE without a request body.
            val okHttpRequestBody = body?.let { convertToOkHttpRequestBody(it,
                    requestType) }
            requestBuilder.delete(okHttpRequestBody)
            return this
        }

        override fun get(): RequestBuilder<ReqBody> {
            requestBuilder.get()
            return this
        }

        override fun head(): RequestBuilder<ReqBody> {
            requestBuilder.head()
            return this
        }

        override fun header(name: String, value: String): RequestBuilder<ReqBody> {
            // OkHttp's header() replaces any earlier value with the same name, so a later call
            // overrides an earlier one; headers() below behaves the same way for each entry.
            requestBuilder.header(name, value)
            return this
        }

        override fun headers(headers: Map<String, String>): RequestBuilder<ReqBody> {
            for (entry in headers.entries) {
                requestBuilder.header(entry.key, entry.value)
            }
            return this
        }

        override fun pathSegment(path: String): RequestBuilder<ReqBody> {
            // addPathSegments splits on slashes and encodes each piece, so "v1/items" appends two
            // segments.
            urlBuilder.addPathSegments(path)
            return this
        }

        override fun post(body: ReqBody): RequestBuilder<ReqBody> {
            requestBody = body
            val okHttpRequestBody = convertToOkHttpRequestBody(body, requestType)
            requestBuilder.post(okHttpRequestBody)
            return this
        }

        override fun put(body: ReqBody): RequestBuilder<ReqBody> {
            requestBody = body
            val okHttpRequestBody = convertToOkHttpRequestBody(body, requestType)
            requestBuilder.put(okHttpRequestBody)
            return this
        }

        override fun queryParameters(params: Map<String, String>,
                                     alreadyEncoded: Boolean): RequestBuilder<ReqBody> {
            for (entry in params.entries) {
                addQueryParam(entry.key, entry.value, alreadyEncoded)
            }
            return this
        }

        override fun url(url: String): RequestBuilder<ReqBody> {
            urlBuilder =  url.toHttpUrl().newBuilder()
            return this
        }

        private fun logRequest(request: okhttp3.Request) {
            FoundationInternals.logger.trace {
                """${request}
Request Body: $requestBody"""
            }
        }
    }

}

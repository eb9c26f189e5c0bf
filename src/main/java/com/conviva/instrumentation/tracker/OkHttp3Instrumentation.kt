/*
 * Attaches one shared interceptor to OkHttp clients. For each call, it may add a traceparent
 * header, proceeds with the call, then gathers method, URL, status, duration, headers and,
 * optionally, small text bodies into a map that it broadcasts as a network event.
 * instrumentOkHttpClient installs the interceptor. The interceptor calls interceptTPHeaders before
 * proceeding and parseRequestResponseAndBroadcast after success or failure. Blocking, header
 * targets and body collection are all decided by NetworkRequestConfig. Errors during collection
 * are swallowed, while errors from the call itself are reported and then rethrown.
 */
package com.conviva.instrumentation.tracker

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Instruments OkHttp clients with an interceptor that parses additional request and response information and broadcasts it
 */
class OkHttp3Instrumentation
{
    companion object
    {
        val TAG = OkHttp3Instrumentation::class.java.simpleName

        /**
         * Instruments an instance of OkHttpClient
         *
         * @param client the OkHttpClient instance to be instrumented
         * @return a client built from the provided one with the interceptor attached, or the provided one on failure
         */
        @JvmStatic
        fun instrumentOkHttpClient(client: OkHttpClient): OkHttpClient {
            // guard against possibility that might throw in some un-known condition
            return try {
                // Builds a new client from the original's configuration, so the client passed in
                // is left unmodified.
                val builder = client.newBuilder()
                // The interceptor is a single shared instance, so removing it before adding it
                // keeps a client that is instrumented twice from running it twice.
                builder.interceptors().remove(convivaNetworkInterceptor)
                builder.interceptors().add(convivaNetworkInterceptor)
                builder.build()
            } catch (exception: Exception) {
                // If building fails, the caller keeps working with its uninstrumented client.
                client
            }
        }


        // Because this is constant true, the block check and timer.end() always run before
        // anything is collected.
        const val stopCollectingExtraInformation = true

        /**
         * Interceptor to instrument an OkHttpClient
         */
        private val convivaNetworkInterceptor =
            Interceptor { chain ->
                var originalRequest: Request? = null
                // Stays null if creating the header-injected request or the timer throws. Later
                // steps then fall back to a fresh Timer().
                var instrumentationTimer: Timer?


                try {
                    originalRequest = interceptTPHeaders(chain.request())
                    instrumentationTimer = Timer()
                } catch (exception: Exception) {
                    instrumentationTimer = null
                }


                try {

                    // Proceeds with the possibly header-injected request and broadcasts only after
                    // a response has arrived. If originalRequest is null, let yields null.
                    val response = originalRequest?.let { request ->
                        chain.proceed(request).also {
                            parseRequestResponseAndBroadcast(
                                    request,
                                    it,
                                    (instrumentationTimer ?: Timer()),
                                    null
                            )
                        }
                    }
                    // When there was no request to proceed with, this throws. The catch block
                    // below then rethrows without broadcasting, because originalRequest is null.
                    response!!
                } catch (exception: Exception) {
                    // Reports the failure with no response and the exception message before
                    // rethrowing, so the caller still sees the original error.
                    if (originalRequest != null) {
                        parseRequestResponseAndBroadcast(
                                originalRequest,
                                null,
                                (instrumentationTimer ?: Timer()),
                                exception.message
                        )
                    }
                    throw exception // again to let others know
                }
            }

        private fun interceptTPHeaders(originalRequest: Request): Request {
            return try {
                var returnRequest = originalRequest
                // A traceparent already present on the request is never replaced.
                if (originalRequest.header("traceparent").isNullOrEmpty()) {
                    val nextTraceparentHeader: String?
                    val url: String = originalRequest.url.toString()
                    // The header is added only when the URL is both not blocked and matched by the
                    // target list. Since the block list starts as "*", no header is added before
                    // setBlockList runs.
                    if (NetworkRequestConfig.isBlocked(url) || !NetworkRequestConfig.isAllowedToAddTraceparentHeader(url)) {
                        Logger.log(TAG, "okhttp: not allowed to add traceparent header : " + url)
                        nextTraceparentHeader = null
                    } else{
                        nextTraceparentHeader = Utils.generateTraceparent(0, 0)
                        Logger.log(TAG, "okhttp: tpheader : " + nextTraceparentHeader + " for url=" + url)
                    }

                    if (nextTraceparentHeader != null) {
                        returnRequest = originalRequest.newBuilder().header("traceparent", nextTraceparentHeader).build()
                    }
                }
                returnRequest
            } catch (exception: Exception) {
                // Any failure while building the new request falls back to sending the request
                // unchanged.
                originalRequest
            }
        }

        @JvmStatic
        fun parseRequestResponseAndBroadcast(
            request: Request,
            response: Response?,
            timer: Timer,
            errorMessage: String?
        ) {
            if (stopCollectingExtraInformation) {
                try {
                    // Blocked URLs return here, before the timer is ended or anything is
                    // collected, so no event is sent for them.
                    synchronized(NetworkRequestConfig.networkRequestLock) {
                        if (NetworkRequestConfig.isBlocked(request.url.toString())) {
                            Logger.log(TAG, "Blocked : ${request.url}")
                            return
                        }
                    }

                    // endTiming
                    timer.end()
                } catch (exception: Exception) {
                    return  // just exiting the method should be as it is non-intrusive
                }
            }

            var method: String? = null
            var targetURL: String? = null
            var requestBody: String? = null
            var responseBody: String? = null
            // Stays 0 when there is no response. The later ">= 0" test accepts 0, so failed calls
            // are reported with status 0.
            var responseStatusCode: Int = 0
            var responseContentType: String? = null
            // -1 marks an unknown length and fails the later size check, so no body is read in
            // that case.
            var responseContentLength: Long = -1
            val requestHeaders: HashMap<String, String> = HashMap()
            val responseHeaders: HashMap<String, String> = HashMap()

            try {
                responseStatusCode = response?.code ?: responseStatusCode

                val body = response?.body
                if (body != null) {
                    responseContentLength = body.contentLength()
                    responseContentType = body.contentType()?.toString()
                }
            } catch (exception: Exception) {
            }

            try {
                targetURL = request.url.toUrl().toString()
                method = request.method

                val requestBody0 = request.body
                var requestContentLength: Long = -1
                var requestContentType: String? = null

                if (requestBody0 != null) {
                    requestContentLength = requestBody0.contentLength()
                    requestContentType = requestBody0.contentType()?.toString()
                }

                if (requestContentType != null) {
                    val isPrintable: Boolean = (requestContentType.contains("json") ||
                            requestContentType.contains("text/plain"))
                    // A body is readable only when its type mentions json or text/plain and its
                    // length is between 1 and MAX_BODY_SIZE_TO_PARSE. For example, a 500-byte
                    // "application/json" body passes if 500 is within that limit.
                    val isSizeViable: Boolean = 1 <= requestContentLength && requestContentLength <= Constants.MAX_BODY_SIZE_TO_PARSE

                    if (NetworkRequestConfig.RQBCollectionEnabled && isPrintable && isSizeViable) {
                        val clonedRequest: Request = request.newBuilder().build()
                        val clonedRequestBody: RequestBody? = clonedRequest.body

                        if (clonedRequestBody != null) {
                            val buffer: Buffer = Buffer()
                            // Writes the body into an in-memory Buffer and decodes it as UTF-8.
                            clonedRequestBody.writeTo(buffer)
                            requestBody = buffer.readUtf8()
                        }
                    }
                }
            } catch (e: Exception) {
            }

            try {
                val headers: okhttp3.Headers = request.headers
                val headersCount: Int = headers.size
                var i: Int = 0
                while (i < headersCount) {
                    val headerKey: String = headers.name(i).lowercase(Locale.ROOT)
                    val headerValue: String = headers.value(i)
                    requestHeaders.put(headerKey, headerValue)
                    i += 1
                }
            } catch (exception: Exception) {
            }

            // response
            try {
                if (responseContentType != null && NetworkRequestConfig.RSBCollectionEnabled) {
                    val isPrintable: Boolean = (responseContentType.contains("json") ||
                            responseContentType.contains("text/plain"))
                    val isSizeViable: Boolean = 1 <= responseContentLength &&
                            responseContentLength <= Constants.MAX_BODY_SIZE_TO_PARSE

                    if (isPrintable && isSizeViable) {
                        // peekBody reads a copy of the response bytes without consuming the body,
                        // so the application can still read the response afterwards.
                        responseBody = response?.peekBody(Long.MAX_VALUE)?.string()
                    }
                }
            } catch (exception: Exception) {
            }

            try {
                if (response != null) {

                    val headers: okhttp3.Headers = response.headers
                    val headersCount: Int = headers.size
                    var i: Int = 0
                    while (i < headersCount) {
                        val headerKey: String = headers.name(i).lowercase(Locale.ROOT)
                        val headerValue: String = headers.value(i)
                        responseHeaders.put(headerKey, headerValue)
                        i += 1
                    }
                }
            } catch (e: Exception) {
            }

            try {
                if (response != null) {
                    // Merges the headers of the request attached to the response, overwriting keys
                    // with the same name. Headers added later in the chain therefore also appear.
                    for (header in response.request.headers) {
                        requestHeaders[header.first.lowercase(Locale.ROOT)] = header.second
                    }
                }
            } catch (exception: Exception) {
            }

            try {
                val networkParameters: HashMap<String, Any?> = HashMap()


                if (targetURL != null) {
                    networkParameters.put("targetUrl", targetURL)
                }

                if (method != null) {
                    networkParameters.put("method", method)
                }

                // Duration is added only when it is positive. Status is always added, since it is
                // never below 0.
                if (timer.getDurationInMillis() > 0f) {
                    networkParameters.put("duration", timer.getDurationInMillis())
                }

                if (responseStatusCode >= 0) {
                    networkParameters.put("responseStatusCode", responseStatusCode)
                }
                if (requestBody != null) {
                    networkParameters.put("rqb", requestBody)
                }
                if (requestHeaders.isNotEmpty()) {
                    networkParameters.put("rqh", requestHeaders)
                }
                if (responseBody != null) {
                    networkParameters.put("rsb", responseBody)
                }
                if (responseHeaders.isNotEmpty()) {
                    networkParameters.put("rsh", responseHeaders)
                }

                var attributes: HashMap<String, Any?>
                synchronized(NetworkRequestConfig.networkRequestLock) {
                    // Filters the collected parameters through the configured attribute array. The
                    // lock keeps resetBlockListCollectAttr from emptying the array while it is
                    // being read.
                    attributes = Utils.collectAttributes(networkParameters, NetworkRequestConfig.collectAttr)
                }

                // The broadcast carries only what collectAttributes returned. A failure here is
                // swallowed, so the network call is unaffected.
                EventBroadcaster.sendBroadCast("com.conviva.network.NETWORK_EVENT", attributes as HashMap<String, Any>)
            } catch (e: Exception) {
            }
        }
    }
}

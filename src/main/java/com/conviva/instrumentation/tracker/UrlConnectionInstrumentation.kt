/*
 * Wraps HTTP and HTTPS URL connections in instrumented connection types, and adds a traceparent
 * header where the network request config allows it. The getContent and openStream entry points
 * build a connection through URLWrapper, pass it through openConnection and then read from the
 * result. The instrument method does the same for a connection the caller already holds. Each
 * entry point runs inside wrapWithTryCatch, which on an exception calls sendEvent to broadcast a
 * network event and then rethrows. Header changes happen while holding
 * NetworkRequestConfig.networkRequestLock.
 */
package com.conviva.instrumentation.tracker

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection

class UrlConnectionInstrumentation {
    companion object {
        const val EOF = -1

        private const val stopCollectingExtraInformation = true

        val TAG = UrlConnectionInstrumentation::class.java.simpleName

        @Throws(IOException::class)
        @JvmStatic
        fun getContent(url: URL): Any? {
            // The URL object is passed as the fallback's parameter, so its toString becomes
            // targetUrl in the failure event.
            return wrapWithTryCatch(url, ::sendEvent) {
                openConnection(URLWrapper(url).openConnection()).content
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun getContent(url: URL, classes: Array<Class<Any>>?): Any? {
            return wrapWithTryCatch(url, ::sendEvent) {
                openConnection(URLWrapper(url).openConnection()).getContent(
                    classes
                )
            }
        }

        /**
         * The map starts empty, so targetUrl and a responseStatusCode of 0 are always set. The
         * exception itself is not put in the event. Errors are swallowed so that the caller's
         * rethrow of the original exception is not replaced.
         */
        private fun sendEvent(url: Any?, e: Exception) {
            try {
                val timer = Timer()
                val broadcaster = EventBroadcaster
                val map = HashMap<String, Any>()
                timer.end()
                if (!map.containsKey(key = "targetUrl")) {
                    map["targetUrl"] = url.toString()
                }
                map["duration"] = timer.getDurationInMillis()
                if (!map.containsKey(key = "responseStatusCode")) {
                    map["responseStatusCode"] = 0
                }
                broadcaster.sendBroadCast("com.conviva.network.NETWORK_EVENT", map)
            } catch (_: Exception) {
            }
        }

        private fun validateAndGenerateTraceparent(conn: URLConnection) {
            // If the connection is already connected, reading requestProperties throws
            // IllegalStateException, which the catch swallows, so no header is added.
            try {
                synchronized(lock = NetworkRequestConfig.networkRequestLock) {
                    val url = conn.url.toString()
                    val requestProperties = conn.requestProperties
                    val mutableRequestProperties = requestProperties.toMutableMap()

                    // An existing traceparent is kept as is and never overwritten.
                    if (mutableRequestProperties["traceparent"] != null) {
                        // If already available then keep same
                        Logger.log(
                            TAG,
                            "urlConnection validateAndGenerateTraceparent : already traceparent header is available : $url"
                        )
                        return
                    }
                    if (NetworkRequestConfig.isAllowedToAddTraceparentHeader(url = url)) {
                        val tpheader = Utils.generateTraceparent(0, 0)
                        Logger.log(TAG, "urlConnection tpheader : " + tpheader + " for url=" + url)
                        // The header is set only when the generator returns non-null; otherwise
                        // the request goes out without one.
                        if (tpheader != null) {
                            conn.setRequestProperty("traceparent", tpheader)
                            mutableRequestProperties.put(
                                "traceparent",
                                listOf(tpheader)
                            )
                        }
                    } else {
                        Logger.log(
                            TAG,
                            "urlConnection validateAndGenerateTraceparent : not allowed to add traceparent header : $url"
                        )
                    }
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Here the parameter is the URL string rather than the URL object.
         */
        @JvmStatic
        fun instrument(conn: URLConnection): URLConnection = wrapWithTryCatch(
            param = conn.url.toString(),
            fallback = ::sendEvent
        ) {
            openConnection(conn = conn)
        }

        @JvmStatic
        fun openConnection(conn: URLConnection): URLConnection {
            try {
                val url = conn.url
                val urlString = url.toString()
                // Blocked URLs are returned unwrapped and get no traceparent.
                return if (NetworkRequestConfig.isBlocked(url = urlString)) {
                    Logger.log(TAG, "Blocked : $url")
                    conn
                } else if (conn is HttpsURLConnection) {
                    validateAndGenerateTraceparent(conn = conn)
                    InstrumentedHttpsURLConnection(realUrl = url, connection = conn)
                } else if (conn is HttpURLConnection) {
                    validateAndGenerateTraceparent(conn = conn)
                    InstrumentedHttpURLConnection(realUrl = url, connection = conn)
                } else {
                    conn // not instrumenting
                }
            } catch (e: Exception) {
                // On any failure the caller gets the original connection, so instrumentation never
                // stops the request.
                return conn
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun openStream(url: URL): InputStream {
            return wrapWithTryCatch(url, ::sendEvent) {
                // The header is added inside openConnection before inputStream connects, because
                // request properties cannot change once connected.
                openConnection(URLWrapper(url).openConnection()).inputStream
            }
        }
    }
}

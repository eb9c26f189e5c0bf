package com.ixletor.vstb7.http

import com.conviva.instrumentation.tracker.OkHttp3Instrumentation
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.http.internal.sse.OkHttpServerSentEventSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request as OkHttpRequest
import java.util.concurrent.TimeUnit

/**
 * Internal client for listening to Server Sent Events from a server
 *
 * @param readTimeout             The maximum time that a Server Sent Event connection should be kept
 *                                alive for. Represented as Minutes.
 * @param connectionTimeout       The maximum time to wait for the initial connection to be established
 *                                for a Server Sent Event connection. Represented as Seconds.
 * @param sseSourceUrl    URL of the source for Server Sent Events.
 */
internal class HttpServerSentEventClient(
    connectionTimeout: Long = DEFAULT_CONNECTION_TIMEOUT_SECONDS,
    readTimeout: Long = DEFAULT_READ_TIMEOUT_MINUTES,
    sseSourceUrl: String,
) {

    /**
     * A fresh Job ties no caller's lifecycle to the opened streams; each enqueue launches a child
     * on Dispatchers.Default.
     */
    private val internalCoroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * Read timeout is in minutes, so with the default of 120 a stream that stays silent for two
     * hours fails with a timeout.
     */
    private val httpClient: OkHttpClient = OkHttp3Instrumentation.instrumentOkHttpClient(
        OkHttpClient.Builder()
            .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.MINUTES)
            .build()
    )

    /**
     * header() sets Accept and addHeader() appends a second value, so the request carries both,
     * ranking JSON at q=0.5 below text/event-stream at the default q=1.
     */
    private val httpRequest: OkHttpRequest = OkHttpRequest.Builder()
        .url(sseSourceUrl)
        .header(HTTP_REQUEST_HEADER_ACCEPT, HTTP_REQUEST_HEADER_ACCEPT_RESPONSE_MIME_TYPE)
        .addHeader(HTTP_REQUEST_HEADER_ACCEPT, HTTP_REQUEST_HEADER_ACCEPT_RESPONSE_EVENT_TYPE)
        .build()

    /**
     * Opens a Server Sent Event connection and passes every received result to [sseDataHandler].
     * The event source is released when a failure is received.
     */
    fun enqueue(sseDataHandler: (Result<String, String>) -> Unit) {

        internalCoroutineScope.launch {
            // Every enqueue opens its own connection; calling it twice gives two independent
            // streams feeding their handlers.
            val sseSource = OkHttpServerSentEventSource(httpClient, httpRequest)
            sseSource.create {
                // A failure releases the source before the handler runs, so the handler sees a
                // closed stream. Successes keep it open.
                if (it is Result.Failure) {
                    sseSource.release()
                }
                sseDataHandler(it)
            }
        }
    }

    companion object {
        const val HTTP_REQUEST_HEADER_ACCEPT = "Accept"
        const val HTTP_REQUEST_HEADER_ACCEPT_RESPONSE_MIME_TYPE = "application/json; q=0.5"
        const val HTTP_REQUEST_HEADER_ACCEPT_RESPONSE_EVENT_TYPE = "text/event-stream"
    }
}

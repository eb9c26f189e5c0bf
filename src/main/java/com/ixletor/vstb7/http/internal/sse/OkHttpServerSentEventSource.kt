/*
 * Opens an OkHttp server-sent event stream for a fixed client and request, and sends each event or
 * failure to a handler given by the caller until it is cancelled.
 */
package com.ixletor.vstb7.http.internal.sse

import com.ixletor.vstb7.async.Result
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

internal class OkHttpServerSentEventSource(
    private val httpClient: OkHttpClient,
    private val httpRequest: Request
) {

    private lateinit var eventSource: EventSource

    fun create(sseDataHandler: (Result<String, String>) -> Unit) {
        val eventSourceListener: EventSourceListener =
            OkHttpServerSentEventSourceListener(sseDataHandler)
        eventSource = EventSources.createFactory(httpClient).newEventSource(httpRequest, eventSourceListener)
    }

    fun release() {
        // create must run first; calling this before it reads an unset lateinit property and
        // throws UninitializedPropertyAccessException.
        eventSource.cancel()
    }

}

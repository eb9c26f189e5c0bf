/*
 * Turns OkHttp event source callbacks into calls to one handler: each event's data is passed on as
 * a success, and a failure as an error message, while open and close are only logged.
 */
package com.ixletor.vstb7.http.internal.sse

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.http.defaultLogger
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

internal class OkHttpServerSentEventSourceListener(private val sseDataHandler: (Result<String, String>) -> Unit) : EventSourceListener() {
    override fun onClosed(eventSource: EventSource) {
        super.onClosed(eventSource)
        defaultLogger.debug { "Connection Closed"  }
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        super.onEvent(eventSource, id, type, data)
        defaultLogger.debug {  "On Event Received. Data: $data" }
        sseDataHandler.invoke(Result.Success(data))
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        super.onFailure(eventSource, t, response)
        // Picks the first non-blank message: the throwable's, then the HTTP status line, then a
        // fixed fallback. Example: t is null and the response is 503 with message "Service
        // Unavailable", which gives "Response HTTP status code: 503 - Service Unavailable".
        val errorMessage = t?.message?.takeUnless { it.isBlank() } ?: run {
            val httpMessage = response?.message?.let { message ->
                "Response HTTP status code: ${response.code} - $message"
            }
            httpMessage.takeUnless { it.isNullOrBlank() } ?: "Unknown Failure"
        }
        defaultLogger.debug { "On Failure: $errorMessage" }
        defaultLogger.debug { "Event Source request URL: ${eventSource.request().url}" }
        sseDataHandler.invoke(Result.Failure(errorMessage))
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        super.onOpen(eventSource, response)
        defaultLogger.debug { "Connection Opened" }
    }
}

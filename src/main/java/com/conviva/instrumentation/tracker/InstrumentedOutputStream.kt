/*
 * Wraps a URL connection's output stream so that each write is passed through while a running byte
 * count is kept and, for eligible requests, the body is copied into an in-memory buffer. Each
 * write goes to the real stream first, then updates the count, then either appends to the buffer
 * or drops it for good once the eligibility check fails. On close, a non-empty captured body is
 * stored in the shared extras map under "rqb". If opening the underlying stream fails, connection
 * details are added to extras and broadcast as a network event before the exception is rethrown.
 */
package com.conviva.instrumentation.tracker

import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.Locale

/**
 * extras is changed in place on close and on failure, so whoever holds the same map sees the
 * captured body and connection details.
 */
internal class InstrumentedOutputStream(val urlConn: URLConnection, val extras: HashMap<String, Any?>) :
    OutputStream() {
    var stream: OutputStream? = null
    /**
     * Bytes are added before the capture check runs, so the eligibility limit applies to the
     * running total including the current write.
     */
    var bytesWritten = 0L
    /**
     * Becomes null once capture is abandoned; after that every capture write is skipped by the
     * safe call.
     */
    var requestBody: ByteArrayOutputStream? = ByteArrayOutputStream()
    /**
     * Fixed at true, so requestSize, responseStatusText and responseSize are never written.
     */
    val stopCollectingExtraInformation = true
    init {
        try {
            stream = urlConn.getOutputStream()
        }
        catch (e: Exception) {
            // The event is reported first, and then the caller still receives the original
            // exception.
            sendEvent(e)

            throw e
        }
    }

    override fun write(b: Int) {
        stream?.write(b)
        bytesWritten += 1L
        requestBodyWrite(b)
    }

    private fun requestBodyWrite(b: Int){
        if (isRequestBodyWriteAllowed()) {
            try {
                requestBody?.write(b)
            } catch (e: Exception) { }
        }
        else{
            cleanupRequestBody()
        }
    }

    override fun write(b: ByteArray?) {
        stream?.write(b)
        try {
            // A null array adds nothing to the count and skips capture.
            bytesWritten += b?.size?.toLong() ?: 0
        } catch (e: Exception) { }
        if (b != null) {
            requestBodyWrite(b, 0, b.size)
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        stream?.write(b, off, len)
        try {
            bytesWritten += len.toLong()
        } catch (e: Exception) { }
        requestBodyWrite(b, off, len)
    }

    private fun requestBodyWrite(b: ByteArray?, off: Int, len: Int){
        if (isRequestBodyWriteAllowed()) {
            try {
                requestBody?.write(b, off, len)
            } catch (e: Exception) { }
        }
        else{
            cleanupRequestBody()
        }
    }

    /**
     * Closing and then nulling makes repeat calls do nothing.
     */
    private fun cleanupRequestBody(){
        try {
            if (requestBody != null) {
                requestBody?.close()
                requestBody = null
            }
        } catch (e: Exception) { }
    }

    // Only small JSON or plain-text request bodies are captured.
    private fun isRequestBodyWriteAllowed(): Boolean{
        try {
            // A missing Content-Type header makes getRequestProperty return null, so contains
            // throws and the catch yields false. With a JSON body, writes of 8000 and then 3000
            // bytes reach a total of 11000, outside 1..9999, so the second write drops the whole
            // buffer instead of truncating it. A zero-length first write leaves the total at 0,
            // which also drops it.
            if(NetworkRequestConfig.RQBCollectionEnabled  &&
                    urlConn is HttpURLConnection &&
                    (urlConn.getRequestProperty("Content-Type").contains("json") ||
                            urlConn.getRequestProperty("Content-Type").contains("text/plain"))  &&
                    bytesWritten in 1..9999
            ) {
                return true
            }
        }
        catch (e: Exception){
        }
        return false
    }

    override fun flush() {
        stream?.flush()
        try {
            requestBody?.flush()
        }
        catch (e: Exception){}
    }


    override fun close() {

        // Errors from closing are handed to sendEvent as the error handler given to
        // wrapWithTryCatch.
        wrapWithTryCatch(
            { e ->
                sendEvent(e)
            }) {
            stream?.close()
            try {
                if(!stopCollectingExtraInformation) {
                    extras["requestSize"] = maxOf(bytesWritten, 0)
                }

                if(requestBody != null) {
                    if(requestBody!!.size() > 0){
                        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                        extras["rqb"] = String(requestBody!!.toByteArray())
                    }
                }
            }
            catch (e: Exception) {
            }
            // Runs after the copy so the buffer is released once the stream is closed.
            cleanupRequestBody()
        }
    }

    private fun sendEvent(e: Exception) {
        try {
            val eventBroadcaster = EventBroadcaster
            if (urlConn is HttpURLConnection) {
                if(!extras.containsKey("targetUrl")) {
                    // A targetUrl already present is kept.
                    extras["targetUrl"] = urlConn.getURL().toString()
                }
                try {
                    // Reading the response code after a failure can itself throw, in which case 0
                    // is recorded.
                    extras["responseStatusCode"] = (urlConn as java.net.HttpURLConnection?)!!.responseCode
                } catch (aException: java.lang.Exception) {
                    extras["responseStatusCode"] = 0
                }

                if(!stopCollectingExtraInformation) {
                    try {
                        extras["responseStatusText"] = (urlConn as java.net.HttpURLConnection?)!!.responseMessage
                    } catch (ex: java.lang.Exception) {
                        extras["responseStatusText"] = e.message
                    }

                    if(!extras.containsKey("requestSize")) {
                        extras["requestSize"] = maxOf(bytesWritten, 0)
                    }

                    if(!extras.containsKey("responseSize")) {
                        extras["responseSize"] = 0
                    }
                }

                try {
                    val rshInfoList = HashMap<String, String>()
                    val map =
                        (urlConn as java.net.HttpURLConnection?)!!.headerFields
                    map?.entries?.map {
                        // The null key, which HttpURLConnection uses for the status line, is
                        // skipped. A value list of [a, b] prints as "[a, b]" and is stored as "a,
                        // b" under the lowercased name.
                        if(it.key != null) {
                            // Header values are stored without the surrounding list brackets.
                            rshInfoList[it.key.lowercase(Locale.ROOT)] =
                                it.value.toString().substring(1, it.value.toString().length - 1)
                        }
                    }

                    if (rshInfoList.isNotEmpty()) {
                        extras["rsh"] = rshInfoList
                    }
                } catch (e: Exception) {
                }
            }

            // Non-HTTP connections still broadcast, with extras unchanged.
            eventBroadcaster.sendBroadCast("com.conviva.network.NETWORK_EVENT", extras)
        } catch (ex: Exception) {
        }
    }
}

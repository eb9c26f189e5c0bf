/*
 * Wraps a URLConnection's input stream, passing every read through to it while counting bytes and,
 * under set conditions, keeping a copy of the response body. Request and response details such as
 * URL, method, headers, status code and duration are gathered into the shared extras map, first
 * from init through updateData and again whenever sendEvent runs. sendEvent filters extras through
 * Utils.collectAttributes and broadcasts the result as a network event, and close triggers it
 * after closing the inner stream. Body capture needs NetworkRequestConfig.RSBCollectionEnabled, a
 * JSON or plain-text content type from the response headers, and a byte count from 1 to 9999. Once
 * a write is refused, the buffer is dropped and stays null.
 */
package com.conviva.instrumentation.tracker

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.Locale
import kotlin.math.max

/**
 * The extras map is written in place, so a targetUrl or requestSize entry the caller already put
 * there is kept rather than replaced.
 */
internal class InstrumentedInputStream @Throws(IOException::class) constructor(val urlConn: URLConnection, val headers: Map<String, List<String>>, val timer: Timer, val extras: HashMap<String, Any?>) : java.io.InputStream() {

    var bytesRead = 0L
    var responseContentType: String? = null
    var responseBody: ByteArrayOutputStream? = ByteArrayOutputStream(0)
    val stopCollectingExtraInformation = true
    /**
     * If getInputStream throws, sendEvent runs and the original exception is then rethrown, so the
     * constructor fails instead of returning a wrapper.
     */
    var stream: InputStream? = try {
        urlConn.getInputStream()
    } catch(e: Exception) {
        (urlConn as HttpURLConnection).errorStream.apply {
            sendEvent()
            throw e
        }
    }
    /**
     * This runs after the stream property is set, because initializers run in declaration order,
     * so the response headers read here belong to a connection that is already open.
     */
    init {
        updateData()
    }

    override fun close() {
        wrapWithTryCatch(::sendEvent) {
            stream?.apply {
                close()
            }
        }
        // sendEvent must run before cleanupResponseBody, because it reads the buffered body into
        // rsb and the cleanup sets the buffer to null.
        sendEvent()
        cleanupResponseBody()
    }

    override fun available(): Int {
        return wrapWithTryCatch(::sendEvent){stream?.available() ?: 0}
    }

    override fun read(): Int {
        return wrapWithTryCatch(::sendEvent){
            (stream?.read() ?: -1).also {
                // bytesRead is raised before the body write, so the size check counts the current
                // byte; the byte that brings the count to 10000 makes the buffer be discarded.
                if (it != -1) {
                    try {
                        bytesRead ++
                    }catch (e: Exception){}
                    responseBodyWrite(it)
                }
            }
        }
    }

    override fun read(b: ByteArray?): Int {
        return wrapWithTryCatch(::sendEvent){
            (stream?.read(b) ?: -1).also {
                if (it != -1) {
                    try {
                        bytesRead += it
                    }catch (e: Exception){}
                }
                // The copy starts at index 0 because this overload fills the array from its
                // beginning, and the length is the count returned by the read.
                b?.let { bytes -> responseBodyWrite(bytes, 0, it) }
            }
        }
    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        return wrapWithTryCatch(::sendEvent){
            (stream?.read(b, off, len) ?: -1).also {
                if (it != -1) {
                    try {
                        bytesRead += it
                    }catch (e: Exception){}
                }
                b?.let { bytes -> responseBodyWrite(bytes, off, it) }
            }
        }
    }

    override fun skip(n: Long): Long {
        return wrapWithTryCatch(::sendEvent){
            // Skipped bytes count toward bytesRead but are never copied into the body buffer.
            stream?.skip(n)?.also {
                if (it > 0){
                    try {
                        bytesRead += it
                    } catch (e: Exception){}
                }
            } ?: 0L
        }
    }

    /**
     * Clearing the buffer along with the inner stream means bytes read again after the rewind are
     * not stored twice; bytesRead is not lowered.
     */
    override fun reset() {
        wrapWithTryCatch(::sendEvent) {
            stream?.reset()
            responseBody?.reset()
        }
    }

    override fun mark(readlimit: Int) {
        stream?.apply { mark(readlimit) }
    }

    override fun markSupported(): Boolean {
        return stream?.markSupported() ?: false
    }

    /**
     * Every exception is swallowed, so a failed broadcast never reaches the code reading the
     * stream.
     */
    fun sendEvent(e: Exception? = null){
        try {
            timer.end()
            updateData()
            if (urlConn is HttpURLConnection){
                if (!extras.containsKey("targetUrl")){
                    extras["targetUrl"] = urlConn.url.toString()
                }
                try {
                    extras["responseStatusCode"] = urlConn.responseCode
                }catch (e: Exception){
                    // Fall back to 0 when the status code is unavailable
                    extras["responseStatusCode"] = 0
                }
                extras["duration"] = timer.getDurationInMillis()
                if (!stopCollectingExtraInformation) {
                    try {
                        extras["responseStatusText"] = urlConn.responseMessage
                    }catch (e: Exception){
                        // Fall back to the error message when the status text is unavailable
                        extras["responseStatusText"] = e.message
                    }

                    extras["responseTimestamp"] = timer.getEndTimeMillis()

                    if (!extras.containsKey("requestSize")) {
                        extras["requestSize"] = 0
                    }

                    if (!extras.containsKey("responseSize")) {
                        extras["responseSize"] = max(bytesRead, 0L)
                    }
                }
                try {
                    val rsbData = responseBody
                    // rsb is added only while the buffer still exists and holds data, so a body
                    // dropped by the size or type check is never sent. The bytes are decoded as
                    // UTF-8.
                    if (rsbData != null && rsbData.size() > 0){
                        val byteArray = rsbData.toByteArray()
                        extras.put("rsb",String(byteArray))
                    }
                } catch (e: Exception){
                }
            }
            val postData = Utils.collectAttributes(extras, NetworkRequestConfig.collectAttr)
            EventBroadcaster.sendBroadCast("com.conviva.network.NETWORK_EVENT", postData)
        }catch (e: Exception){return}
    }

    /**
     * Response headers go into rsh and request headers into rqh, each with lowercased keys. A
     * response header whose key is null is skipped by the let. The content type found here decides
     * whether the body is captured.
     */
    fun updateData(){
        try {
            if (urlConn is HttpURLConnection) {
                if (!extras.containsKey("targetUrl")) {
                    extras["targetUrl"] = urlConn.url?.toString()
                }
                if (urlConn.requestMethod != null ) {
                    extras["method"] = urlConn.requestMethod
                }

                if (!stopCollectingExtraInformation) {
                    if (!extras.containsKey("requestSize")) {
                        extras["requestSize"] = 0
                    }

                    if (urlConn.contentType != null) {
                        extras["contentType"] = urlConn.contentType
                    }

                    extras["requestTimestamp"] = timer.startTimeMillis
                }

                try{
                    // Header values are stored without the surrounding brackets of the list's string form
                    HashMap<String,String>().also { data->
                        urlConn.headerFields?.map { entry ->
                            entry.key?.let {
                                // A header with several values, such as [a, b], is stored as "a,
                                // b".
                                data[it.lowercase(Locale.ROOT)] = entry.value.toString().substring(1, entry.value.toString().length - 1)
                                if (it.lowercase(Locale.ROOT) == "content-type") {
                                    responseContentType = data[it.lowercase(Locale.ROOT)] as? String
                                }
                            }

                        }
                    }.also {
                        if (it.isNotEmpty()) {
                            extras["rsh"] = it
                        }
                    }
                }catch (e: Exception){
                }
            }
            // Request headers come from the map given to the constructor, not from the connection.
            HashMap<String, String>().also {data ->
                headers.map { header-> data[header.key.lowercase(Locale.ROOT)] = header.value.toString().substring(1, header.value.toString().length - 1) }
            }.also {
                if (it.isNotEmpty()) {
                    extras["rqh"] = it
                }
            }
        }catch (e: Exception){
            }
    }

    /**
     * Setting the field to null makes every later responseBodyWrite call do nothing.
     */
    private fun cleanupResponseBody(){
        try {
            if (responseBody!= null){
                responseBody?.close()
                responseBody = null
            }
        }catch (e: Exception){
        }
    }

    private fun responseBodyWrite(b: Int){
        if (isResponseBodyWriteAllowed()){
            try {
                responseBody?.write(b)
            } catch (e: Exception){
            }
        }else{
            cleanupResponseBody()
        }
    }

    private fun responseBodyWrite(b: ByteArray, off: Int, len: Int){
        if (isResponseBodyWriteAllowed()){
            try {
                responseBody?.write(b,off,len)
            } catch (e: Exception){
            }
        }else{
            cleanupResponseBody()
        }
    }

    private fun isResponseBodyWriteAllowed(): Boolean{
        return try {
            // For example, "application/json; charset=utf-8" contains "json" and is allowed, while
            // "text/html" is refused, and that refusal discards the buffer.
            NetworkRequestConfig.RSBCollectionEnabled && urlConn is HttpURLConnection  &&
                    responseContentType != null && (responseContentType?.contains("json") == true || responseContentType?.contains("text/plain") == true) && (bytesRead > 0 && bytesRead < 10000)
        }catch (e: Exception){
            false
        }
    }
}

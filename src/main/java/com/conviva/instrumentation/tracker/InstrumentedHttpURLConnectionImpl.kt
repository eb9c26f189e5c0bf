/*
 * Wraps a plain HttpURLConnection, forwarding nearly every call to it, while keeping request
 * headers, a timer and an extras map that feed one network event. The connect, getResponseCode and
 * getResponseMessage methods run the wrapped call through wrapWithTryCatch with sendEvent as the
 * handler. The getInputStream and getOutputStream methods pass the same headers, timer and extras
 * objects to instrumented stream wrappers, so those wrappers and this class fill one shared map.
 * The sendEvent method ends the timer, adds default values and broadcasts the map, then clears
 * shouldReport so later calls send nothing. HTTPS-only accessors throw a RuntimeException.
 */
package com.conviva.instrumentation.tracker

import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission
import java.security.Principal
import java.security.cert.Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory

open class InstrumentedHttpURLConnectionImpl(private val urlConn: HttpURLConnection) : InstrumentedURLConnection {
    /**
     * Event payload shared by reference with the stream wrappers; sendEvent reads keys such as
     * targetUrl and responseStatusCode from it and writes duration.
     */
    private val extras = HashMap<String, Any?>()
    /**
     * Snapshot of the request properties taken at construction; after that only setRequestProperty
     * updates it, and addRequestProperty leaves it unchanged.
     */
    private val headers: MutableMap<String, List<String>>
    private val timer: Timer
    /**
     * Fixed at true, so sendEvent adds only targetUrl, responseStatusCode and duration to the
     * payload.
     */
    private val stopCollectingExtraInformation = true
    /**
     * Starts true and is cleared by the first sendEvent call, which makes each instance report at
     * most one event.
     */
    protected var shouldReport = true

    init {
        // If reading the URL throws, the key stays absent and sendEvent tries again when it
        // reports.
        try {
            extras["targetUrl"] = urlConn.url.toString()
        } catch (ignored: Exception) {
        }
        headers = urlConn.requestProperties.toMutableMap()
        // Constructed with the connection; sendEvent calls end on it and then reads its duration.
        timer = Timer()
    }

    override fun connect() {
        wrapWithTryCatch({ e: Exception? -> this.sendEvent(e) }) {
            urlConn.connect()
        }
    }

    override fun getInputStream(): InputStream {
        // Each call builds a new wrapper over the same connection and the same headers, timer and
        // extras, so every stream adds to one event.
        return InstrumentedInputStream(urlConn, headers, timer, extras)
    }

    override fun getOutputStream(): OutputStream {
        return InstrumentedOutputStream(urlConn, extras)
    }

    override fun getResponseCode(): Int {
        return (wrapWithTryCatch({ e: Exception? -> this.sendEvent(e) }) {
            urlConn.responseCode
        } as Int)
    }

    override fun getResponseMessage(): String? {
        return wrapWithTryCatch({ e: Exception? -> this.sendEvent(e) }) { urlConn.responseMessage }
    }

    override fun disconnect() = urlConn.disconnect()
    override fun getAllowUserInteraction(): Boolean {
        return urlConn.allowUserInteraction
    }

    override fun getCipherSuite(): String {
        // HTTPS-specific accessors throw here because the wrapped connection is treated as plain
        // HTTP.
        throw newNotAnHttpsException()
    }

    override fun getConnectTimeout(): Int {
        return urlConn.connectTimeout
    }

    override fun getContent(): Any {
        // Returns the instrumented stream rather than urlConn.content, so reading the body this
        // way still goes through instrumentation.
        return getInputStream()
    }

    override fun getContent(types: Array<Class<Any>>?): Any? {
        // Unlike the no-argument form, this overload goes straight to the wrapped connection and
        // bypasses the instrumented stream.
        return urlConn.getContent(types)
    }

    override fun getContentEncoding(): String? {
        return urlConn.contentEncoding
    }

    override fun getContentLength(): Int {
        return urlConn.contentLength
    }

    override fun getContentLengthLong(): Long {
        return urlConn.contentLengthLong
    }

    override fun getContentType(): String? {
        return urlConn.contentType
    }

    override fun getDate(): Long {
        return urlConn.date
    }

    override fun getDefaultUseCaches(): Boolean {
        return urlConn.defaultUseCaches
    }

    override fun getDoInput(): Boolean {
        return urlConn.doInput
    }

    override fun getDoOutput(): Boolean {
        return urlConn.doOutput
    }

    override fun getErrorStream(): InputStream? {
        return urlConn.errorStream
    }

    override fun getExpiration(): Long {
        return urlConn.expiration
    }

    override fun getHeaderField(pos: Int): String {
        return urlConn.getHeaderField(pos)
    }

    override fun getHeaderField(key: String?): String? {
        return urlConn.getHeaderField(key)
    }

    override fun getHeaderFieldDate(field: String?, defaultValue: Long): Long {
        return urlConn.getHeaderFieldDate(field, defaultValue)
    }

    override fun getHeaderFieldInt(field: String?, defaultValue: Int): Int {
        return urlConn.getHeaderFieldInt(field, defaultValue)
    }

    override fun getHeaderFieldKey(posn: Int): String? {
        return urlConn.getHeaderFieldKey(posn)
    }

    override fun getHeaderFieldLong(name: String?, defaultValue: Long): Long {
        return urlConn.getHeaderFieldLong(name, defaultValue)
    }

    override fun getHeaderFields(): Map<String, List<String>> {
        return urlConn.headerFields
    }

    override fun getHostnameVerifier(): HostnameVerifier {
        throw newNotAnHttpsException()
    }

    override fun getIfModifiedSince(): Long {
        return urlConn.ifModifiedSince
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return urlConn.instanceFollowRedirects
    }

    override fun getLastModified(): Long {
        return urlConn.lastModified
    }

    override fun getLocalCertificates(): Array<Certificate?>? {
        throw newNotAnHttpsException()
    }

    override fun getLocalPrincipal(): Principal? {
        throw newNotAnHttpsException()
    }

    override fun getPeerPrincipal(): Principal {
        throw newNotAnHttpsException()
    }

    override fun getPermission(): Permission {
        return urlConn.permission
    }

    override fun getReadTimeout(): Int {
        return urlConn.readTimeout
    }

    override fun getRequestMethod(): String {
        return urlConn.requestMethod
    }

    override fun getRequestProperties(): Map<String, List<String>> {
        return urlConn.requestProperties
    }

    override fun getRequestProperty(field: String?): String? {
        return urlConn.getRequestProperty(field)
    }

    override fun getSSLSocketFactory(): SSLSocketFactory {
        throw newNotAnHttpsException()
    }

    override fun getServerCertificates(): Array<Certificate?> {
        throw newNotAnHttpsException()
    }

    override fun getURL(): URL {
        return urlConn.url
    }

    override fun getUseCaches(): Boolean {
        return urlConn.useCaches
    }

    override fun setAllowUserInteraction(newValue: Boolean) {
        urlConn.allowUserInteraction = newValue
    }

    override fun setChunkedStreamingMode(chunklen: Int) {
        urlConn.setChunkedStreamingMode(chunklen)
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        urlConn.connectTimeout = timeoutMillis
    }

    override fun setDefaultUseCaches(newValue: Boolean) {
        urlConn.defaultUseCaches = newValue
    }

    override fun setDoInput(newValue: Boolean) {
        urlConn.doInput = newValue
    }

    override fun setDoOutput(newValue: Boolean) {
        urlConn.doOutput = newValue
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        urlConn.setFixedLengthStreamingMode(contentLength)
    }

    override fun setFixedLengthStreamingMode(contentLength: Long) {
        urlConn.setFixedLengthStreamingMode(contentLength)
    }

    override fun setHostnameVerifier(v: HostnameVerifier?) {
        throw newNotAnHttpsException()
    }

    override fun setIfModifiedSince(newValue: Long) {
        urlConn.setIfModifiedSince(newValue)
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        urlConn.instanceFollowRedirects = followRedirects
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        urlConn.readTimeout = timeoutMillis
    }

    override fun setRequestMethod(method: String?) {
        urlConn.requestMethod = method
    }

    override fun addRequestProperty(field: String?, newValue: String?) {
        urlConn.addRequestProperty(field, newValue)
    }

    override fun setRequestProperty(field: String?, newValue: String?) {
        urlConn.setRequestProperty(field, newValue)
        // Replaces any earlier list for the key, to match set semantics: newValue "x" gives ["x"],
        // and a null newValue gives an empty list. A null field throws on the not-null assertion.
        headers[field!!] = listOfNotNull(newValue)
    }

    override fun setSSLSocketFactory(sf: SSLSocketFactory?) {
        throw newNotAnHttpsException()
    }

    override fun setUseCaches(newValue: Boolean) {
        urlConn.useCaches = newValue
    }

    override fun usingProxy(): Boolean {
        return urlConn.usingProxy()
    }

    protected fun sendEvent(e: Exception?) {
        if (shouldReport) {
            try {
                // The timer must be ended before getDurationInMillis is read two steps later.
                timer.end()
                val eventBroadcaster = EventBroadcaster
                // Covers the case where the constructor could not record the URL.
                if (!extras.containsKey("targetUrl")) {
                    extras["targetUrl"] = urlConn.url.toString()
                }
                // Falls back to 0 when no other code sharing the map has stored a status code.
                if (!extras.containsKey("responseStatusCode")) {
                    extras["responseStatusCode"] = 0
                }
                // Overwritten on every call, unlike the keys above, which are set only when
                // absent.
                extras["duration"] = timer.getDurationInMillis()
                if (!stopCollectingExtraInformation) {
                    extras["responseStatusText"] = if (e == null) null else e.message
                    extras["requestTimestamp"] = timer.getStartTimeMillis()
                    extras["responseTimestamp"] = timer.getEndTimeMillis()
                    if (!extras.containsKey("requestSize")) {
                        extras["requestSize"] = 0
                    }
                    if (!extras.containsKey("responseSize")) {
                        extras["responseSize"] = 0
                    }
                }
                // Any exception thrown while building or broadcasting the payload is caught and
                // dropped, so a failed report never reaches the caller of connect or
                // getResponseCode.
                eventBroadcaster.sendBroadCast("com.conviva.network.NETWORK_EVENT", extras)
            } catch (ignored: Exception) {
            }
        }
        // Sits outside both the if and the try, so even a report that threw still uses up this
        // instance's single report.
        shouldReport = false
    }

    private fun newNotAnHttpsException(): RuntimeException {
        // Throws the exception itself instead of returning it. The RuntimeException return type
        // only lets callers write throw newNotAnHttpsException().
        throw RuntimeException("This is not an HTTPS connection")
    }
}

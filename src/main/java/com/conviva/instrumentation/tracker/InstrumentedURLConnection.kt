/*
 * Declares a connection contract whose methods match, by name and signature, the public methods of
 * java.net.HttpURLConnection together with the TLS-specific ones of
 * javax.net.ssl.HttpsURLConnection. Return types are nullable wherever the Java method can hand
 * back null, leaving implementers to decide what to pass through. Methods marked with @Throws keep
 * the same checked exceptions as their Java counterparts.
 */
package com.conviva.instrumentation.tracker

interface InstrumentedURLConnection {
    fun addRequestProperty(key: kotlin.String?, value: kotlin.String?)
    fun connect()
    fun disconnect()
    fun getAllowUserInteraction(): kotlin.Boolean
    fun getCipherSuite(): kotlin.String?
    fun getConnectTimeout(): kotlin.Int
    @Throws(java.io.IOException::class)
    fun getContent(): kotlin.Any?
    @Throws(java.io.IOException::class)
    fun getContent(classes: Array<kotlin.Class<Any>?>?): kotlin.Any?
    fun getContentEncoding(): kotlin.String?
    fun getContentLength(): kotlin.Int
    /**
     * The Long form can report lengths beyond Int.MAX_VALUE, which the Int form cannot represent.
     */
    fun getContentLengthLong(): kotlin.Long
    fun getContentType(): kotlin.String?
    fun getDate(): kotlin.Long
    fun getDefaultUseCaches(): kotlin.Boolean
    fun getDoInput(): kotlin.Boolean
    fun getDoOutput(): kotlin.Boolean
    fun getErrorStream(): java.io.InputStream?
    fun getExpiration(): kotlin.Long
    /**
     * The index form pairs with getHeaderFieldKey at the same index for walking headers in order.
     */
    fun getHeaderField(n: kotlin.Int): kotlin.String?
    fun getHeaderField(name: kotlin.String?): kotlin.String?
    fun getHeaderFieldDate(name: kotlin.String?, defaultValue: kotlin.Long): kotlin.Long
    fun getHeaderFieldInt(name: kotlin.String?, defaultValue: kotlin.Int): kotlin.Int
    fun getHeaderFieldKey(n: kotlin.Int): kotlin.String?
    fun getHeaderFieldLong(name: kotlin.String?, defaultValue: kotlin.Long): kotlin.Long
    /**
     * Keys are nullable because HttpURLConnection uses a null key for the status line.
     */
    fun getHeaderFields(): kotlin.collections.MutableMap<kotlin.String?, kotlin.collections.MutableList<kotlin.String?>?>?
    fun getHostnameVerifier(): javax.net.ssl.HostnameVerifier?
    fun getIfModifiedSince(): kotlin.Long
    @Throws(java.io.IOException::class)
    fun getInputStream(): java.io.InputStream
    fun getInstanceFollowRedirects(): kotlin.Boolean
    fun getLastModified(): kotlin.Long
    /**
     * Certificates are nullable since a connection without TLS has none to return.
     */
    fun getLocalCertificates(): Array<java.security.cert.Certificate?>?
    fun getLocalPrincipal(): java.security.Principal?
    @Throws(java.io.IOException::class)
    fun getOutputStream(): java.io.OutputStream
    fun getPeerPrincipal(): java.security.Principal?
    @Throws(java.io.IOException::class)
    fun getPermission(): java.security.Permission
    fun getReadTimeout(): kotlin.Int
    fun getRequestMethod(): kotlin.String?
    fun getRequestProperties(): kotlin.collections.MutableMap<kotlin.String?, kotlin.collections.MutableList<kotlin.String?>?>?
    fun getRequestProperty(key: kotlin.String?): kotlin.String?
    fun getResponseCode(): kotlin.Int
    fun getResponseMessage(): kotlin.String?
    fun getSSLSocketFactory(): javax.net.ssl.SSLSocketFactory?
    fun getServerCertificates(): Array<java.security.cert.Certificate?>?
    fun getURL(): java.net.URL?
    fun getUseCaches(): kotlin.Boolean
    fun setAllowUserInteraction(allowuserinteraction: kotlin.Boolean)
    fun setChunkedStreamingMode(chunklen: kotlin.Int)
    fun setConnectTimeout(timeout: kotlin.Int)
    fun setDefaultUseCaches(defaultusecaches: kotlin.Boolean)
    fun setDoInput(doinput: kotlin.Boolean)
    fun setDoOutput(dooutput: kotlin.Boolean)
    /**
     * Int and Long overloads match the two Java forms; only the Long one can declare bodies above
     * Int.MAX_VALUE bytes.
     */
    fun setFixedLengthStreamingMode(contentLength: kotlin.Int)
    fun setFixedLengthStreamingMode(contentLength: kotlin.Long)
    fun setHostnameVerifier(v: javax.net.ssl.HostnameVerifier?)
    fun setIfModifiedSince(ifmodifiedsince: kotlin.Long)
    fun setInstanceFollowRedirects(followRedirects: kotlin.Boolean)
    fun setReadTimeout(timeout: kotlin.Int)
    /**
     * ProtocolException matches the Java method, which throws it for an unsupported method name or
     * once connected.
     */
    @Throws(java.net.ProtocolException::class)
    fun setRequestMethod(method: kotlin.String?)
    fun setRequestProperty(key: kotlin.String?, value: kotlin.String?)
    fun setSSLSocketFactory(sf: javax.net.ssl.SSLSocketFactory?)
    fun setUseCaches(usecaches: kotlin.Boolean)
    fun usingProxy(): kotlin.Boolean
}

/*
 * Wraps an HttpsURLConnection, adding its TLS getters and setters to the inherited HTTP wrapper.
 * Most members forward straight to urlConn; only the two peer-identity getters run inside
 * wrapWithTryCatch with sendEvent.
 */
package com.conviva.instrumentation.tracker

import java.security.Principal
import java.security.cert.Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

private
/**
 * The same object goes to the superclass, so HTTP and HTTPS calls act on one connection.
 */
class InstrumentedHttpsURLConnectionImpl(private val urlConn: HttpsURLConnection) : InstrumentedHttpURLConnectionImpl(urlConn) {
    override fun getLocalPrincipal(): Principal? {
        return urlConn.localPrincipal
    }

    override fun getHostnameVerifier(): HostnameVerifier {
        return urlConn.hostnameVerifier
    }

    /**
     * The underlying call can throw SSLPeerUnverifiedException when no peer was verified.
     */
    override fun getServerCertificates(): Array<Certificate?> {
        return wrapWithTryCatch(::sendEvent) {
            return@wrapWithTryCatch urlConn.serverCertificates
        }
    }

    override fun setHostnameVerifier(v: HostnameVerifier?) {
        return urlConn.setHostnameVerifier(v)
    }

    override fun setSSLSocketFactory(sf: SSLSocketFactory?) {
        return urlConn.setSSLSocketFactory(sf)
    }

    /**
     * Can fail the same way as getServerCertificates, so it is wrapped identically.
     */
    override fun getPeerPrincipal(): Principal {
        return wrapWithTryCatch(::sendEvent) {
            return@wrapWithTryCatch urlConn.peerPrincipal
        }
    }

    override fun getCipherSuite(): String {
        return urlConn.cipherSuite
    }

    /**
     * Null when no client certificates were sent.
     */
    override fun getLocalCertificates(): Array<Certificate?>? {
        return urlConn.localCertificates
    }

    override fun getSSLSocketFactory(): SSLSocketFactory {
        return urlConn.sslSocketFactory
    }

}

/*
 * Wraps a java.net.URL and forwards openConnection and toString directly to it, so callers can
 * treat the wrapper like the URL.
 */
package com.conviva.instrumentation.tracker

import java.io.IOException
import java.net.URL
import java.net.URLConnection

class URLWrapper(private val url: URL) {
    @Throws(IOException::class)
    fun openConnection(): URLConnection {
        val connection = url.openConnection()
        return connection
    }

    override fun toString(): String {
        val result = url.toString()
        return result
    }
}

/*
 * Stand-in for the player SDK's network hooks (SDK not served): the stand-in player calls the
 * callback before each HTTP request ExoPlayer makes, with the kind of request.
 */
package com.bitmovin.player.api.network

import java.util.concurrent.Future

enum class HttpRequestType {
    ManifestDash, ManifestHlsMaster, ManifestHlsVariant, MediaVideo, MediaAudio, MediaSubtitles, Unknown
}

class HttpRequest(var url: String?)

fun interface PreprocessHttpRequestCallback {
    /** A non-null result replaces the request (its URL is the one loaded). */
    fun preprocessHttpRequest(type: HttpRequestType, request: HttpRequest): Future<HttpRequest>?
}

class NetworkConfig {
    var preprocessHttpRequestCallback: PreprocessHttpRequestCallback? = null
        private set

    fun setPreprocessHttpRequestCallback(callback: PreprocessHttpRequestCallback?) {
        preprocessHttpRequestCallback = callback
    }
}

/*
 * Pairs requested content with an optional playback source and container, both defaulting to null.
 */
package com.ixletor.vstb7.analytics.model

data class PlaybackRequest(
    override val content: Content,
    override val playbackSource: PlaybackSource? = null,
    override val container: ApplicationContainer? = null
) : MediaRequest

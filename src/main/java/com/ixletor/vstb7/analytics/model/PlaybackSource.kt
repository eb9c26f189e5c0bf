/*
 * Wraps one source type and copies its string into the data map at construction.
 */
package com.ixletor.vstb7.analytics.model

data class PlaybackSource(
    val type: PlaybackSourceType
    ) : ReportingData {
    override val data = mutableMapOf<String, Any>()

    init {
        // For example, SUGGESTED_NEXT stores "suggested next".
        data[PLAYBACK_SOURCE] = type.type
    }

    private companion object PlaybackSourceDataKey {
        @Deprecated("")
        const val PLAYBACK_SOURCE = "playback_source"
    }
}

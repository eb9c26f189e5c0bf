/*
 * Classifies a ContentItem as VOD or LIVE from its contentType, and value holds the lowercase
 * name.
 */
package app.playback.state

import app.content.ContentItem
import app.content.PlaybackType as ContentType

enum class PlaybackType(val value: String) {
    VOD("vod"),
    LIVE("live");

    companion object {
        fun from(contentItem: ContentItem): PlaybackType {
            val playbackType = contentItem.contentType
            // The vod set is checked first, so a type in both sets becomes VOD, and a type in
            // neither throws IllegalStateException.
            return when {
                playbackType in ContentType.vodPlaybackTypes -> VOD
                playbackType in ContentType.livePlaybackTypes -> LIVE
                else -> error("Not supported playback for: $contentItem")
            }
        }
    }
}

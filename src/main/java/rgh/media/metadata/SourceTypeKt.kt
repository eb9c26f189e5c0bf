/*
 * Maps a PlaybackType to an integer code: episode and show types give 2, all others 0.
 */
package rgh.media.metadata

import app.content.PlaybackType

fun PlaybackType.classify(): Int = when (this) {
    PlaybackType.EpisodeType, PlaybackType.ShowType -> 2
    else -> 0
}

/*
 * Converts between the platform's playback mode and the app's live playback mode, carrying null
 * through in both directions.
 */
package app.convert

import com.ixletor.vstb7.platform.model.PlaybackMode
import app.playback.state.LivePlaybackMode

/**
 * The else branch returns null both for a null receiver and for any playback mode not listed
 * above.
 */
fun PlaybackMode?.toPlaybackStyle(): LivePlaybackMode? = when (this) {
    PlaybackMode.LIVE -> LivePlaybackMode.LIVE
    PlaybackMode.RESTART -> LivePlaybackMode.RESTART
    PlaybackMode.CATCHUP -> LivePlaybackMode.CATCHUP
    else -> null
}

fun LivePlaybackMode?.toPlaybackMode(): PlaybackMode? = when (this) {
    LivePlaybackMode.LIVE -> PlaybackMode.LIVE
    LivePlaybackMode.RESTART -> PlaybackMode.RESTART
    LivePlaybackMode.CATCHUP -> PlaybackMode.CATCHUP
    null -> null
}

/*
 * Maps a playback state to a DisplayMode. Preparing keeps its own mode, NoProvider and Stopped
 * give OFF, and any other state gives null.
 */
package app.mediacontrol

import app.playback.state.DisplayMode
import app.playback.state.PlaybackState2 as PlaybackState

fun PlaybackState.toDisplayMode(): DisplayMode? {
    return when (this) {
        is PlaybackState.Preparing -> displayMode

        PlaybackState.NoProvider -> DisplayMode.OFF
        PlaybackState.Stopped -> DisplayMode.OFF
        else -> null
    }
}

/*
 * Requests focus on the controls, through requestFocusSafely, only while they are visible and the
 * provider reports no controls focus. Otherwise it does nothing, and a new instance is built and
 * run on each effect launch.
 */
package app.livecontrol

import androidx.compose.ui.focus.FocusRequester
import app.playback.state.PlaybackType
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.requestFocusSafely

internal class PlaybackTypeEffect(
    private val controlsVisible: Boolean,
    private val provider: PlayerFocusRequestProvider,
    private val focusRequester: FocusRequester,
    private val playbackType: PlaybackType?,
) {
    fun run() {
        if (controlsVisible && !provider.hasControlsFocus()) {
            focusRequester.requestFocusSafely(
                "Player controls on LayerByPlaybackType | playbackType: $playbackType",
            )
        }
    }
}

package app.livecontrol

import androidx.compose.runtime.DisposableEffectResult
import app.playback.state.PlaybackType
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.requestFocus

class PlayerControlsDisposable(
    private val provider: PlayerFocusRequestProvider,
    private val playbackType: PlaybackType?,
) : DisposableEffectResult {
    /**
     * Sends focus back to the hidden-controls target once the controls leave composition.
     */
    override fun dispose() {
        provider.controls.requestFocus(
            "Player no controls | playbackType: $playbackType.",
        )
    }
}

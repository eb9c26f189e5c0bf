package app.livecontrol

import androidx.compose.runtime.DisposableEffectResult
import app.playback.state.PlaybackType
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.requestFocusSafely

class PlayerControlsDisposable(
    private val provider: PlayerFocusRequestProvider,
    private val playbackType: PlaybackType?,
) : DisposableEffectResult {
    /**
     * Sends focus back to the hidden-controls target once the controls leave composition (safely:
     * when the whole layer leaves, that target is gone too).
     */
    override fun dispose() {
        provider.controls.requestFocusSafely(
            "Player no controls | playbackType: $playbackType.",
        )
    }
}

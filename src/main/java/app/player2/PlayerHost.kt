package app.player2

import kotlinx.coroutines.flow.StateFlow
import app.playback.state.DisplayMode
import app.playback.state.PlaybackState2

/**
 * In PictureInPictureService, modeBeforePip is the mode saved on entering picture-in-picture.
 */
interface PlayerHost {
    fun updateState(state: PlaybackState2)
    fun observeInPictureInPicture(): StateFlow<Boolean>
    val modeBeforePip: DisplayMode?
}

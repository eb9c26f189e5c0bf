/*
 * Declares the playback controller API: loading and observing media sources, transport and seek
 * commands, track, speed and scaling settings, display mode, and registration of PlayerInterface
 * providers. Because it also extends ServiceContext and PlayerHost, one object both drives
 * playback and takes PlayerHost state updates. PictureInPictureService maps its four control types
 * to resume, pause, seekForward and seekBack.
 */
package app.player2

import android.view.KeyEvent
import app.analytics3.AnalyticMetadata
import app.ui.input.KeyEventResult
import kotlinx.coroutines.flow.Flow
import app.playback.state.DisplayMode
import app.playback.state.LivePlaybackMode
import app.playback.state.MediaSource
import app.playback.state.Metadata
import app.playback.state.PlaybackRate
import app.playback.state.PlaybackState2
import app.playback.state.ScaleMode
import app.playback.state.Track
import app.service2.ServiceContext

interface PlayerController : ServiceContext, PlayerHost {
    val state: Flow<PlaybackState2>

    fun unregisterProvider(provider: PlayerInterface)

    suspend fun retry()
    fun observeState(source: MediaSource): Flow<PlaybackState2>
    fun load(source: MediaSource, displayMode: DisplayMode)
    fun dispatchKeyEvent(keyEvent: KeyEvent): KeyEventResult
    fun setMetadata(metadata: Metadata, analyticMetadata: AnalyticMetadata)

    fun stop(release: Boolean = true)
    fun pause()
    fun resume()
    fun restoreSavedState()
    fun resetPlayer()
    fun seekTo(positionInMillis: Long)
    fun seekForward()
    fun seekBack()

    fun speed(playbackSpeed: PlaybackRate)
    fun applyTextTrackPosition(marginBottomPercentage: Int)
    fun setLivePlaybackMode(livePlaybackMode: LivePlaybackMode)

    fun setAudioTrack(track: Track.AudioTrack)
    fun setTextTrack(track: Track.TextTrack?)
    fun setScalingMode(mode: ScaleMode)

    fun registerProvider(provider: PlayerInterface): DisplayMode

    /**
     * PictureInPictureService reads currentDisplayMode before switching to PIP and passes the
     * saved value back here on exit.
     */
    fun setDisplayMode(displayMode: DisplayMode)
    val currentDisplayMode: DisplayMode
    val displayModeFlow: Flow<DisplayMode>

    fun setPlaybackState(state: PlaybackState2)

    fun isPlaying(): Boolean
    fun hasSavedState(): Boolean

    val playerVersion: String
}

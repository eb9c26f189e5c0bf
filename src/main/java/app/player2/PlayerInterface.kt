/*
 * Declares what one playback implementation offers: preparing and loading media, transport,
 * seeking, speed, text-track placement, display mode, track and scaling settings, and read-only
 * status. PlayerController's registerProvider and unregisterProvider take objects of this type.
 */
package app.player2

import android.view.KeyEvent
import app.analytics3.AnalyticMetadata
import app.ui.input.KeyEventResult
import app.playback.state.Asset
import app.playback.state.AuthResult
import app.playback.state.DisplayMode
import app.playback.state.MediaSource
import app.playback.state.Metadata
import app.playback.state.PlaybackRate
import app.playback.state.ScaleMode
import app.playback.state.Track

interface PlayerInterface {
    /**
     * Suspends and reports an AuthResult for a MediaSource, while load takes an Asset, a separate
     * type.
     */
    suspend fun prepare(source: MediaSource): AuthResult
    fun load(asset: Asset)
    fun stop(release: Boolean = true)
    fun pause()
    fun resume()

    fun dispatchKeyEvent(keyEvent: KeyEvent): KeyEventResult
    fun setMetadata(metadata: Metadata, analyticMetadata: AnalyticMetadata)

    fun seekTo(positionInMillis: Long)
    fun seekForward()
    fun seekBack()

    fun speed(playbackSpeed: PlaybackRate)

    fun applyTextTrackPosition(marginBottomPercentage: Int)

    fun setDisplayMode(displayMode: DisplayMode)
    fun setAudioTrack(track: Track.AudioTrack)
    fun setTextTrack(track: Track.TextTrack?)
    fun setScalingMode(mode: ScaleMode)

    val source: MediaSource?
    val isReady: Boolean
    val isPlaying: Boolean
    val currentTimeInWindowMs: Long?
}

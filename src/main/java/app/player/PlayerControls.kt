/*
 * Describes a player that attaches to view groups and plays assets. It controls seeking, scaling,
 * speed and audio or text tracks, and exposes events, track lists and live-window timing.
 */
package app.player

import android.view.ViewGroup
import app.playback.state.Asset
import app.playback.state.PlaybackRate
import app.playback.state.PlayerEvent2
import app.playback.state.ScaleMode
import app.playback.state.TextTrackStyle
import app.playback.state.Track
import kotlinx.coroutines.flow.Flow

interface PlayerControls {

    val core: Any?

    fun attach(viewGroup: ViewGroup)
    fun detach(viewGroup: ViewGroup)

    val events: Flow<PlayerEvent2>

    /**
     * `play` is the only suspending member; the other controls are plain calls.
     */
    suspend fun play(asset: Asset)
    fun stop()
    fun pause()
    fun resume()

    fun seekBack()
    fun seekForward()
    fun seekTo(positionInMillis: Long)

    val scalingMode: ScaleMode
    fun setScalingMode(mode: ScaleMode)

    /**
     * Reading `speed` is declared to throw `InterruptedException`, so Java callers must handle
     * that checked exception.
     */
    @get:Throws(InterruptedException::class)
    val speed: PlaybackRate
    fun speed(playbackSpeed: PlaybackRate)

    fun setAudioTrack(track: Track.AudioTrack)
    fun setTextTrack(track: Track.TextTrack)

    fun applyTextTrackStyle(textTrackStyle: TextTrackStyle)
    fun applyTextTrackPosition(marginBottomPercentage: Int)

    val audioTracks: List<Track.AudioTrack>
    val textTracks: List<Track.TextTrack>

    val isPlaying: Boolean

    // Live stream details
    fun seekToLiveEdge()
    fun isOnLiveEdge(offsetInMillis: Long): Boolean

    val epochInMillis: Long?
    val availabilityStartTimeInMillis: Long?
    val currentWindowDurationMs: Long?
    val currentTimeInWindowMs: Long?
}

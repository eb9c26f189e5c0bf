/*
 * Receives player callbacks for media source changes, loads and errors, component errors, ready
 * assets, messages and playback end, plus playhead analytics and the player engine handed over to
 * it.
 */
package app.ui.events

import app.analytics3.AnalyticMetadata
import app.analytics3.PlaybackEvent2
import app.playback.state.Asset
import app.playback.state.ComponentError
import app.playback.state.DisplayMode
import app.playback.state.MediaSource
import app.player.PlayerControls

interface PlayerEventListener {

    fun onSourceError(source: MediaSource)

    fun onComponentError2(componentError: ComponentError)

    /**
     * Only this source callback takes a nullable source, so a change can report no source.
     */
    fun onSourceChanged(source: MediaSource?)

    fun onSourceLoaded(source: MediaSource)

    fun trackPlayheadPosition(
        analyticMetadata: AnalyticMetadata,
        playheadPositionInSeconds: Long,
        displayMode: DisplayMode,
        hasCastMediaSession: Boolean,
        eventName: PlaybackEvent2,
        videoMode: String
    )

    fun onPlayerMessage(message: String)

    fun setPlayerEngine(playerEngine: PlayerControls)

    fun onAssetReady(asset: Asset)

    fun onPlaybackEnded()
}

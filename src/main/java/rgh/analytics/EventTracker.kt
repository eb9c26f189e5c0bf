/*
 * Forwards player callbacks to an analytics connector. Each callback hands its input to a
 * dedicated mapper, which returns an array of events, and spreads that array into trackAll. The
 * mappers are created lazily on first use. The constructor's platform and device type reach only
 * the AnalyticsMapper, so they affect only playhead events.
 */
package rgh.analytics

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.network2.AccountApi
import app.analytics4.EventTracker as AnalyticsConnector
import app.ui.events.PlayerEventListener
import app.playback.state.Asset
import app.playback.state.ComponentError
import app.playback.state.DisplayMode
import app.playback.state.MediaSource
import app.player.PlayerControls
import app.analytics3.AnalyticMetadata
import app.analytics3.DeviceType2 as DeviceType
import app.analytics3.PlaybackEvent2 as PlaybackEvent

class EventTracker(
    platform: DeviceType,
    deviceType: String,
) : PlayerEventListener, KoinComponent {

    private val analyticsSettings: AccountApi by inject()
    /**
     * Resolved from Koin on first access, so a missing binding fails at the first tracked event
     * rather than at construction.
     */
    private val connector: AnalyticsConnector by inject()

    private val playerEngineMapper by lazy { PlayerEngineMapper() }

    private val analyticsMapper by lazy { AnalyticsMapper(platform, deviceType) }

    private val playbackSourceMapper by lazy { PlaybackSourceMapper() }

    private val componentErrorMapper by lazy { ComponentErrorMapper() }

    private val sourceArgMapper by lazy { SourceArgMapper() }

    private val assetMapper by lazy { AssetMapper() }
    private val sourceMapper by lazy { SourceMapper() }
    private val noArgMapper by lazy { NoArgMapper() }
    private val stringMapper by lazy { StringMapper() }

    override fun onSourceLoaded(source: MediaSource) {
        connector.trackAll(*sourceArgMapper.map(source))
    }

    override fun onPlaybackEnded() {
        // Unit only satisfies the mapper's signature, and the resulting event carries no data.
        connector.trackAll(*noArgMapper.map(Unit))
    }

    override fun onSourceChanged(source: MediaSource?) {
        // A cleared source (null) has no metadata to report.
        connector.trackAll(*sourceMapper.map(source ?: return))
    }

    override fun onAssetReady(asset: Asset) {
        connector.trackAll(*assetMapper.map(asset))
    }

    override fun trackPlayheadPosition(
        analyticMetadata: AnalyticMetadata,
        playheadPositionInSeconds: Long,
        displayMode: DisplayMode,
        hasCastMediaSession: Boolean,
        eventName: PlaybackEvent,
        videoMode: String,
    ) {
        // Two steps: createArguments bundles the values, then map builds the event. Named
        // arguments keep videoMode and eventName from being swapped even though they are passed in
        // a different order than declared.
        val arguments = analyticsMapper.map(
            analyticsMapper.createArguments(
                analyticMetadata = analyticMetadata,
                playheadPositionInSeconds = playheadPositionInSeconds,
                displayMode = displayMode,
                hasCastMediaSession = hasCastMediaSession,
                videoMode = videoMode,
                eventName = eventName
            )
        )

        connector.trackAll(*arguments)
    }

    /**
     * Every player message is reported as a playback failure that carries the message text.
     */
    override fun onPlayerMessage(message: String) {
        connector.trackAll(*stringMapper.map(message))
    }

    override fun setPlayerEngine(playerEngine: PlayerControls) {
        // Emits two attach events in one trackAll call, session first and player second.
        connector.trackAll(*playerEngineMapper.map(playerEngine))
    }

    override fun onSourceError(source: MediaSource) {
        // A source error is reported as a playback session start that carries the failing source.
        connector.trackAll(*playbackSourceMapper.map(source))
    }

    override fun onComponentError2(componentError: ComponentError) {
        // A component error is reported as a playback session stop.
        connector.trackAll(*componentErrorMapper.map(componentError))
    }

    private companion object
}

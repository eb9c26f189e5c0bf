/*
 * Models player status as one closed set of values: bare lifecycle stages, stages carrying a
 * source, asset, time window or seek position, change notices carrying new speed, scaling, size,
 * tracks or metadata, and a nested error family. Because the hierarchy is sealed, a when over
 * PlaybackState2 can be exhaustive, so adding a case makes every such when handle it.
 */
package app.playback.state

import app.playback.state.Track.AudioTrack
import app.playback.state.Track.TextTrack

sealed class PlaybackState2 {

    data object Undefined : PlaybackState2()

    data object Stopping : PlaybackState2()

    data object NoProvider : PlaybackState2()

    data object ProviderRegistered : PlaybackState2()

    data object LoadingResources : PlaybackState2()

    data object ResourcesLoaded : PlaybackState2()

    data class Preparing(
        val source: MediaSource,
        val displayMode: DisplayMode,
    ) : PlaybackState2()

    data class Prepared(
        val asset: Asset,
    ) : PlaybackState2()

    data class Paused(
        val time: LiveTimeWindow,
    ) : PlaybackState2()

    data class Playing(
        val time: LiveTimeWindow,
    ) : PlaybackState2()

    data object Buffering : PlaybackState2()

    /**
     * The position is a Long in milliseconds, so 90000 means ninety seconds in.
     */
    data class Seeking(
        val positionInMillis: Long,
    ) : PlaybackState2()

    data object FinishedPlaying : PlaybackState2()

    data object LiveStreamEnded : PlaybackState2()

    data object LiveEventEnded : PlaybackState2()

    data object Stopped : PlaybackState2()

    data class MetadataUpdated(val source: MediaSource) : PlaybackState2()

    data class PlaybackSpeedChanged(val playbackSpeed: PlaybackRate) : PlaybackState2()

    data class ScalingModeChanged(val scalingMode: ScaleMode) : PlaybackState2()

    data class VideoSizeChanged(val videoSize: VideoSize2) : PlaybackState2()

    data class ActiveAudioTrackChanged(val audioTrack: AudioTrack) : PlaybackState2()

    data class ActiveTextTrackChanged(val textTrack: TextTrack) : PlaybackState2()

    data class TracksChanged(
        val audioTracks: List<AudioTrack>,
        val textTracks: List<TextTrack>,
    ) : PlaybackState2()

    /**
     * Errors are themselves PlaybackState2 values, so they travel with ordinary states; each
     * subclass fixes its prefix and quiet flag at construction, and isQuiet stays false unless
     * passed.
     */
    sealed class PlaybackError2(
        val errorPrefix: String?,
        val isQuiet: Boolean = false
    ) : PlaybackState2() {
        data object MissingSource : PlaybackError2("PLE-1")
        data object NoActivePlayer : PlaybackError2("PLE-2")
        data object SubscriptionsDataMissing : PlaybackError2("PLE-3")
        data object OvatTokenMissing : PlaybackError2("PLE-4")
        // Like EngineError and ConcurrentStreamLimitReached, equality compares the wrapped
        // ComponentError.
        data class AuthorizationFailed(val componentError: ComponentError) : PlaybackError2("PLE-5")
        data class EngineError(val componentError: ComponentError) : PlaybackError2("PLE-6")
        // LocationError, CouchRightsOutOfZoneError and ChannelsNotAvailable are the only cases
        // passing isQuiet true.
        data object LocationError : PlaybackError2("PLE-7", isQuiet = true)
        data object CouchRightsOutOfZoneError : PlaybackError2("PLE-8", isQuiet = true)
        data class CouchRightsRequestError(val throwable: Throwable) : PlaybackError2("PLE-9")
        data object AdobeError : PlaybackError2("PLE-10")
        data object AdobeTveAuthNeeded : PlaybackError2("PLE-11")
        data object InvalidPlaybackType : PlaybackError2("PLE-12")
        // This case and NoNetwork pass a null prefix, so readers of errorPrefix must handle null.
        data class ConcurrentStreamLimitReached(
            val componentError: ComponentError,
        ) : PlaybackError2(errorPrefix = null)

        data object ChannelsNotAvailable : PlaybackError2("PLE-14", isQuiet = true)
        data object NoNetwork : PlaybackError2(
            errorPrefix = null
        )
    }
}

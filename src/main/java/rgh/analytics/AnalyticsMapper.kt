/*
 * Builds one attributed video tracking event from a single playhead report. A caller first bundles
 * the raw values with createArguments and then passes that Arguments to map. map works out the
 * display label and the live-event video mode, and builds the event with the platform and device
 * type held by the instance.
 */
package rgh.analytics

import org.koin.core.component.KoinComponent
import app.playback.state.DisplayMode
import app.analytics3.AnalyticMetadata
import app.analytics3.DeviceType2 as DeviceType
import app.analytics3.Event2 as Event
import app.analytics3.Event2.TrackingEvent
import app.analytics3.PlaybackEvent2 as PlaybackEvent

internal class AnalyticsMapper(
    private val platform: DeviceType,
    private val deviceType: String,
) : KoinComponent {

    /**
     * Value holder for one playhead report; map copies analyticMetadata, playheadPositionInSeconds
     * and eventName into the event unchanged.
     */
    data class Arguments(
        val analyticMetadata: AnalyticMetadata,
        val playheadPositionInSeconds: Long,
        val displayMode: DisplayMode,
        val hasCastMediaSession: Boolean,
        val eventName: PlaybackEvent,
        val videoMode: String,
    )

    fun createArguments(
        analyticMetadata: AnalyticMetadata,
        playheadPositionInSeconds: Long,
        displayMode: DisplayMode,
        hasCastMediaSession: Boolean,
        eventName: PlaybackEvent,
        videoMode: String,
    ): Arguments {
        return Arguments(
            analyticMetadata = analyticMetadata,
            playheadPositionInSeconds = playheadPositionInSeconds,
            displayMode = displayMode,
            hasCastMediaSession = hasCastMediaSession,
            eventName = eventName,
            videoMode
        )
    }

    private fun formatDisplayMode(
        displayMode: DisplayMode,
        hasCastMediaSession: Boolean,
    ): String {
        // An active cast session overrides the display mode: FULLSCREEN with hasCastMediaSession
        // set to true still yields "chromecast".
        return if (hasCastMediaSession) {
            "chromecast"
        } else {
            // Any mode other than the three listed maps to an empty string.
            when (displayMode) {
                DisplayMode.FULLSCREEN -> "fullscreen"
                DisplayMode.PIP -> "picture-in-picture"
                DisplayMode.PORTRAIT -> "standard"
                else -> ""
            }
        }
    }

    /**
     * The caller's videoMode is reported only when videoType is exactly "liveevent"; any other
     * type, for example "vod", sends an empty string instead.
     */
    private fun liveEventVideoMode(argument: Arguments) = when {
        argument.analyticMetadata.videoType == "liveevent" -> argument.videoMode
        else -> ""
    }

    /**
     * Returns a one-element array so the caller can spread it into the connector's trackAll.
     */
    fun map(
        argument: Arguments,
    ): Array<out Event> {
        return arrayOf(
            TrackingEvent.AttributedEvent.Video(
                argument.analyticMetadata,
                argument.playheadPositionInSeconds,
                formatDisplayMode(
                    displayMode = argument.displayMode,
                    hasCastMediaSession = argument.hasCastMediaSession
                ),
                argument.eventName,
                platform,
                deviceType,
                liveEventVideoMode(argument)
            )
        )
    }

    private companion object
}

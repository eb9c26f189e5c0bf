/*
 * Turns content items into player media sources. Episodes become VOD sources, while channels, live
 * events and EPG schedules become live sources; any other item kind yields null. A live event also
 * gets a starting playback mode, which depends on whether it has ended and on a grace period from
 * the app config.
 */
package rgh.playback

import org.koin.core.context.GlobalContext
import app.config.ConfigServiceContract
import app.content.ContentItem
import app.content.ContentItem.EpgSchedule
import app.content.ContentItem.Episode
import app.content.ContentItem.LiveChannel
import app.content.ContentItem.LiveEvent
import app.content.PlaybackType
import app.content.toSourceMetadata
import app.eligibility.isEnded
import app.playback.state.LivePlaybackMode
import app.playback.state.MediaSource
import app.time.nowDateTime
import app.time.plus

/**
 * Events that have ended start in RESTART inside the end grace period and in CATCHUP
 * after it; all other events start LIVE.
 */
private fun ContentItem.LiveEvent.playbackMode() = if (isEnded(this)) {
    // For example, with an event that ended at 20:00 and a 30-minute grace period, 20:10 gives
    // RESTART and 20:40 gives CATCHUP.
    if (isWithinEndGracePeriod(this)) {
        LivePlaybackMode.RESTART
    } else {
        LivePlaybackMode.CATCHUP
    }
} else {
    LivePlaybackMode.LIVE
}

/**
 * By default the config service comes from the global Koin context, so Koin must be started before
 * this is called without an explicit service.
 */
private fun isWithinEndGracePeriod(
    liveEvent: LiveEvent,
    configService: ConfigServiceContract = GlobalContext.get().get<ConfigServiceContract>()
): Boolean {
    val liveEventEndGracePeriod =
        configService.getConfig().playerConfiguration.liveEventEndGracePeriod
    // A missing end bound, or a missing or non-positive grace period, makes the result false and
    // sends an ended event to CATCHUP.
    val endLocalDateTimeBound = liveEvent.endLocalDateTimeBound

    // True while the current time lies before the event's end plus the configured grace period.
    return endLocalDateTimeBound != null && liveEventEndGracePeriod != null &&
        liveEventEndGracePeriod.isPositive() &&
        nowDateTime() < endLocalDateTimeBound.plus(liveEventEndGracePeriod)
}

/**
 * An EPG schedule plays its primary channel as ChannelType rather than its own id, and
 * positionInMillis is used only for episodes.
 */
fun ContentItem.toMediaSource(positionInMillis: Long? = null): MediaSource? =
    when (this) {
        is Episode -> MediaSource.vod(
            id = id,
            contentType = contentType,
            metadata = metadata.toSourceMetadata(),
            analyticMetadata = analyticMetadata,
            positionInMillis = positionInMillis,
        )
        is LiveChannel -> MediaSource.live(
            id = id,
            contentType = contentType,
            metadata = metadata.toSourceMetadata(),
            analyticMetadata = analyticMetadata,
        )
        is LiveEvent -> MediaSource.live(
            id = id,
            contentType = contentType,
            metadata = metadata.toSourceMetadata(),
            analyticMetadata = analyticMetadata,
            livePlaybackMode = playbackMode()
        )
        is EpgSchedule -> MediaSource.live(
            id = primaryChannelId,
            contentType = PlaybackType.ChannelType,
            metadata = metadata.toSourceMetadata(),
            analyticMetadata = analyticMetadata,
        )
        else -> null
    }

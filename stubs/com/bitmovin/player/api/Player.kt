/*
 * Stand-in for the video player SDK's Player (the SDK is not served on a registry this build uses).
 * Only the members the phone app calls; playback is handed to the real ExoPlayer 2
 * (ExoPlayerEngine below), and the SDK's events are raised from ExoPlayer's state changes.
 */
package com.bitmovin.player.api

import android.content.Context
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig

interface Player : EventEmitter<Event> {
    /** Position in seconds. */
    val currentTime: Double
    val playbackSpeed: Double
    val isPaused: Boolean
    val isPlaying: Boolean
    val isStalled: Boolean
    val isCasting: Boolean
    val isLive: Boolean

    /** For live streams: seconds behind the live edge (0 at the edge, negative behind it). */
    val timeShift: Double
    val availableSubtitles: List<SubtitleTrack>
    val source: Source?

    fun timeShift(offset: Double)

    fun setSubtitle(trackId: String?)

    fun load(sourceConfig: SourceConfig)

    fun play()

    fun pause()

    fun seek(time: Double)

    fun destroy()

    companion object {
        fun create(context: Context, playerConfig: PlayerConfig): Player = ExoPlayerEngine(context, playerConfig)
    }
}

/*
 * Receives ExoPlayer callbacks, logs each one, and turns some of them into work for the owning
 * ExoPlayerAdapter or for the PlayerAdapter.Listener given at construction. Seeks, media item
 * transitions, playback state, suppression reasons, errors and ad cue points go to the adapter's
 * handle methods through a weak reference, so these callbacks do nothing once that reference is
 * cleared. Play and pause changes are sent as raw events to the adapter's own listener cast to
 * CorePlayer, only while supportMediaSessionPlaybackActions is true. Rate changes and non-empty
 * track changes go straight to the constructor listener as auxiliary events.
 */
package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.internal.CorePlayer
import com.ixletor.vstb7.player.internal.PlayerEvent
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The exoPlayerAdapter field is used to reach the adapter's listener for play and pause events,
 * and the weak copy below is used for the handle calls.
 */
internal class ExoPlayerListener(
    private val exoPlayerAdapter: ExoPlayerAdapter,
    private val exoLogger: Logger,
    private val listener: PlayerAdapter.Listener
) : Player.Listener {

    /**
     * When false, onPlayWhenReadyChanged only logs, so no Play or Pause raw events reach
     * CorePlayer.
     */
    internal var supportMediaSessionPlaybackActions = true
    private val exoAdapterWeakRef = WeakReference<ExoPlayerAdapter>(exoPlayerAdapter)

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        exoLogger.trace { "Position Discontinuity: oldPosition $oldPosition newPosition $newPosition reason $reason" }
        // Only seek discontinuities reach the adapter; automatic transitions, skips and removals
        // are just logged.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            exoAdapterWeakRef.get()?.handleSeekProcessed()
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        exoLogger.info { "Is Loading Changed? $isLoading" }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        exoLogger.trace { "Is Playing Changed? $isPlaying" }
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int
    ) {
        exoLogger.trace { "Media Item Transitioned for reason: $reason" }
        exoAdapterWeakRef.get()?.handleMediaItemTransition(mediaItem, reason)
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int
    ) {

        exoLogger.info { "Play When Ready was Changed? $playWhenReady, reason: $reason" }
        // Each send below casts exoPlayerAdapter.listener to CorePlayer, so it throws
        // ClassCastException if that listener is some other implementation.
        if (supportMediaSessionPlaybackActions) {
            if (playWhenReady) {
                when (reason) {
                    // Only a user request turns into a Play event; remote starts and end-of-item
                    // changes are only logged.
                    Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST -> {
                        exoLogger.trace { "playback started because of user request" }
                        (exoPlayerAdapter.listener as CorePlayer).send(PlayerEvent.RawPlayerEvent.Play)
                    }
                    Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE -> {
                        exoLogger.trace { "playback started on remote device" }
                    }
                    Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> {
                        exoLogger.trace { "end of playback" }
                    }
                    else -> {
                        exoLogger.info { "Play When Ready was Changed? $playWhenReady, reason: $reason" }
                    }
                }
            } else if (!playWhenReady) {
                // A Pause event is sent for a user request, audio focus loss or noisy audio;
                // remote and end-of-item changes are only logged, and other reasons are ignored.
                when (reason) {
                    Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST -> {
                        exoLogger.trace { "playback paused because of user request" }
                        (exoPlayerAdapter.listener as CorePlayer).send(PlayerEvent.RawPlayerEvent.Pause)
                    }
                    Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE -> {
                        exoLogger.trace { "playback paused on remote device" }
                    }
                    Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS -> {
                        exoLogger.error { "Playback paused because audio focus is lost" }
                        (exoPlayerAdapter.listener as CorePlayer).send(PlayerEvent.RawPlayerEvent.Pause)
                    }
                    Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY -> {
                        exoLogger.error { "Playback paused because of audio becoming too noisy" }
                        (exoPlayerAdapter.listener as CorePlayer).send(PlayerEvent.RawPlayerEvent.Pause)
                    }
                    Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> {
                        exoLogger.trace { "end of playback" }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        exoLogger.trace { "Playback Parameters were Changed: $playbackParameters" }
        // Speed and pitch go as a Pair in that order, so speed 1.5 with normal pitch gives
        // Pair(1.5f, 1.0f).
        listener.onAuxiliaryEvent(
            PlayerAdapter.EV_AUX_RATE_CHANGED,
            Pair(playbackParameters.speed, playbackParameters.pitch)
        )
    }

    override fun onPlaybackStateChanged(state: Int) {
        exoLogger.info { "Playback State was Changed to State: $state" }
        exoAdapterWeakRef.get()?.handleExoPlaybackStateChanged(state)
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
        exoLogger.trace { "Playback Suppression Reason was Changed: reason $reason" }
        exoAdapterWeakRef.get()?.handleSuppressionReasonChanged(reason)
    }

    override fun onPlayerError(error: PlaybackException) {
        exoLogger.warn { "Player Error : $error" }
        exoAdapterWeakRef.get()?.handleExoPlayerError(error)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        exoLogger.trace { "Repeat Mode was Changed" }
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        exoLogger.trace { "Seek Back Increment was Changed: $seekBackIncrementMs" }
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        exoLogger.trace { "Seek Forward Increment was Changed: $seekForwardIncrementMs" }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        exoLogger.trace { "Shuffle Mode Enabled was Changed" }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        exoLogger.trace { "Timeline was Changed for reason: $reason" }
        // Holds one entry per ad group across all periods, in period order and then ad group
        // order.
        val cuePointList: MutableList<Long> = mutableListOf()
        for (periodIndex in 0 until timeline.periodCount) {
            // A new Period object is filled on each pass, so nothing is carried over between
            // periods.
            val period = timeline.getPeriod(periodIndex, Timeline.Period())
            for (adGroupIndex in 0 until period.adGroupCount) {
                val microTimeMs: Long = period.getAdGroupTimeUs(adGroupIndex)
                // Ad group times are in microseconds, so 30_000_000 becomes 30000 ms.
                val timeMs: Long = TimeUnit.MICROSECONDS.toMillis(microTimeMs)
                // Any negative time, such as an end-of-source marker, is stored as -1 instead of
                // its converted value.
                if (timeMs < 0) {
                    cuePointList.add(-1)
                } else {
                    cuePointList.add(timeMs)
                }
            }
        }
        // The list is passed even when it is empty, so content without ad groups still reaches
        // handleCuePoints.
        exoAdapterWeakRef.get()?.handleCuePoints(cuePointList)
    }

    override fun onTracksChanged(tracks: Tracks) {
        exoLogger.trace { "Tracks were Changed" }
        // Nothing is sent when there are no tracks.
        if (!tracks.isEmpty) {
            // Only the change itself is reported; no track data goes with the event.
            listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_TRACK_AVAILABILITY_CHANGED)
        }
    }
}

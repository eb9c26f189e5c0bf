package com.ixletor.vstb7.cast

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus
import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackState

/**
 * Maps the [mediaStatus] from RemoteMediaClient to a [PlaybackState]
 */
internal fun mapMediaStatusPlayerStateToPlaybackState(mediaStatus: Int) = when (mediaStatus) {
    // Buffering still counts as started playback; the buffering itself is reported separately by
    // mapMediaStatusPlayerStateToBufferingState.
    MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_BUFFERING -> PlaybackState.STARTED
    MediaStatus.PLAYER_STATE_PAUSED -> PlaybackState.PAUSED
    MediaStatus.PLAYER_STATE_LOADING -> PlaybackState.LOADING
    else -> PlaybackState.IDLE
}

/**
 * Maps the [mediaStatus] from RemoteMediaClient to a [BufferingState]
 */
internal fun mapMediaStatusPlayerStateToBufferingState(mediaStatus: Int) = when (mediaStatus) {
    MediaStatus.PLAYER_STATE_BUFFERING -> BufferingState.ACTIVE
    else -> BufferingState.INACTIVE
}

/**
 * Computes the remote media client playback rate for [targetSpeed]
 */
internal fun computeRemoteMediaClientPlaybackRate(targetSpeed: Float): Double {
    // Clamps into 0.5..2.0. For example, 0.25f gives 0.5, 3f gives 2.0 and 1.25f stays 1.25. Zero,
    // negatives and NaN miss both ranges and pass through unchanged.
    return when(targetSpeed) {
        in Float.MIN_VALUE.rangeTo(0.5f) -> 0.5
        in 2.0f.rangeTo(Float.MAX_VALUE) -> 2.0
        else -> targetSpeed.toDouble()
    }
}

/**
 * Compute custom cast media info stream type
 */
internal fun ConsumptionType.toCastMediaInfoStreamType() = when (this) {
    ConsumptionType.VOD -> MediaInfo.STREAM_TYPE_BUFFERED
    ConsumptionType.LIVE -> MediaInfo.STREAM_TYPE_LIVE
}

package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.k

/**
 * The parameters are forwarded as given, with no validation in this function.
 */
internal suspend fun setPlaybackRate(player: k, playbackParameters: PlaybackParameters) {
        player.c(playbackParameters)
}

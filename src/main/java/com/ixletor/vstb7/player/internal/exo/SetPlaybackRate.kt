/*
 * Applies the given PlaybackParameters to the player in a single assignment; as a suspend
 * function, it is callable only from a coroutine or another suspend function.
 */
package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ExoPlayer

internal suspend fun setPlaybackRate(player: ExoPlayer, playbackParameters: PlaybackParameters) {
        player.playbackParameters = playbackParameters
}

/*
 * Assigns the given volume to the player's volume property; as a suspend function, it is callable
 * only from a coroutine.
 */
package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.ExoPlayer

internal suspend fun setAudioVolume(player: ExoPlayer, volume: Float) {
      player.volume = volume
}

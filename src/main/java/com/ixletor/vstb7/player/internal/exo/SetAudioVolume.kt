package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.k

/**
 * The volume is passed through unchanged; no range check is done here.
 */
internal suspend fun setAudioVolume(player: k, volume: Float) {
      player.d(volume)
}

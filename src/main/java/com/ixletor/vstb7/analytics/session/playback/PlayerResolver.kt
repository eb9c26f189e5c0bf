package com.ixletor.vstb7.analytics.session.playback

import com.ixletor.vstb7.player.Player

/** Takes the player whose playback a session reports. */
interface PlayerResolver {
    fun attachPlayer(player: Player)
}

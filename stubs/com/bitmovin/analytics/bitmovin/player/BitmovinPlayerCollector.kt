/* Part of the analytics collector stand-in (see com/bitmovin/analytics/Analytics.kt). */
package com.bitmovin.analytics.bitmovin.player

import android.content.Context
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.Impression
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent

class BitmovinPlayerCollector(private val config: BitmovinAnalyticsConfig, context: Context) {
    private var player: Player? = null
    private var impression: Impression? = null
    private var lastTime = -1.0

    private val onPlay = EventListener<PlayerEvent.Play> { current().starts++ }
    private val onPaused = EventListener<PlayerEvent.Paused> { current().pauses++ }
    private val onTime = EventListener<PlayerEvent.TimeChanged> { event ->
        if (lastTime >= 0 && event.time > lastTime) current().secondsPlayed += event.time - lastTime
        lastTime = event.time
    }

    private fun current() = impression ?: Impression(config.videoId, config.customUserId).also { impression = it }

    fun attachPlayer(player: Player) {
        detachPlayer()
        this.player = player
        player.on(PlayerEvent.Play::class.java, onPlay)
        player.on(PlayerEvent.Paused::class.java, onPaused)
        player.on(PlayerEvent.TimeChanged::class.java, onTime)
    }

    fun detachPlayer() {
        player?.off(onPlay)
        player?.off(onPaused)
        player?.off(onTime)
        player = null
        // Unlike the real collector, which sends its samples to the Bitmovin analytics backend,
        // this stub only appends the open impression to the shared finished list.
        impression?.let { finished.add(it) }
        impression = null
        lastTime = -1.0
    }

    companion object {
        /** Impressions of detached players, oldest first. */
        val finished: MutableList<Impression> = mutableListOf()
    }
}

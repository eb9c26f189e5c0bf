/*
 * Wires a Bitmovin Player to video analytics for one episode at a time. start stores the player
 * and registers this object as a lifecycle observer. Listeners are attached on resume and detached
 * on pause, unless a one-shot flag set by preventRemoveListenerOnNextPause skips a single pause.
 * setEpisodeItem must supply an episode before anything is reported, because each listener returns
 * early while episodeItem is null; it also rebuilds the Bitmovin collector for that episode. The
 * listeners share lastTimeChangedSeconds and playedAnalyticEventSent, and on destroy analytics are
 * flushed and the collector detached.
 */
package com.pelveria.msggo.ui.video.player.analytics

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent.CastStarted
import com.bitmovin.player.api.event.PlayerEvent.Inactive
import com.bitmovin.player.api.event.PlayerEvent.Play
import com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished
import com.bitmovin.player.api.event.PlayerEvent.TimeChanged
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.managers.isProductionEnvironment
import com.pelveria.msggo.ui.video.VideoActivity
import com.pelveria.msggo.ui.video.player.buildExternalId
import com.pelveria.msggo.ui.video.player.toAnalytics
import com.pelveria.msggo.utils.PrefUtils

class VideoPlayerAnalyticsService(
    private val context: Context,
    private val videoAnalytics: VideoAnalytics,
    private val verticalId: String,
    private val zone: String,
    private val adobeId: String,
    private val mvpdName: String,
    private val environmentManager: EnvironmentManager,
    private val videoActivity: VideoActivity
) : LifecycleObserver {

    /**
     * One-shot flag that the next ON_PAUSE consumes, whether or not that pause removed the
     * listeners.
     */
    private var shouldPreventRemoveListenerOnNextPause = false
    private var player: Player? = null
    private var episodeItem: EpisodeItem? = null
    private var videoAnalyticsCollector: BitmovinPlayerCollector? = null

    /**
     * -1.0 means no TimeChanged has been seen since the last episode was set, so the next event
     * only records a baseline.
     */
    private var lastTimeChangedSeconds = -1.0
    private var playedAnalyticEventSent = false

    /**
     * Sends minute-watched only when playback time passes the baseline by more than
     * WATCH_INTERVAL_SECONDS. With a baseline of 10.0, a tick at 70.0 sends nothing, while 70.5
     * sends and moves the baseline to 70.5. After a backward seek the baseline stays ahead, so
     * nothing is sent until time overtakes it.
     */
    private val onTimeChangedListener = EventListener { event: TimeChanged ->
        if (lastTimeChangedSeconds == -1.0) {
            lastTimeChangedSeconds = event.time
        } else if (event.time > lastTimeChangedSeconds + WATCH_INTERVAL_SECONDS) {
            // Without an episode the baseline is not advanced, so the next tick past the interval
            // tries again.
            val episodeItem = episodeItem ?: return@EventListener
            videoAnalytics.sendMinuteWatchedAnalytic(
                episodeItem.toAnalytics(
                    adobeId, mvpdName, verticalId, zone,
                    player?.isCasting ?: false, isPictureInPictureMode()
                )
            )
            lastTimeChangedSeconds = event.time
        }
    }

    /**
     * Sends the start event on the first Play after the flag was cleared; later Play events, such
     * as resuming from a pause, send nothing.
     */
    private val onPlayListener = EventListener { _: Play ->
        if (!playedAnalyticEventSent) {
            val episodeItem = episodeItem ?: return@EventListener
            videoAnalytics.sendVideoStartAnalytic(
                episodeItem.toAnalytics(
                    adobeId, mvpdName, verticalId, zone,
                    player?.isCasting ?: false, isPictureInPictureMode()
                )
            )
            playedAnalyticEventSent = true
        }
    }

    /**
     * Inactive and PlaybackFinished re-arm the start event, so the next Play reports a new start.
     */
    private val onSourceUnloadedListener = EventListener { _: Inactive -> playedAnalyticEventSent = false }
    private val onPlaybackFinishedListener = EventListener { _: PlaybackFinished -> playedAnalyticEventSent = false }

    /**
     * Delegates to sendCastStartedEvent, which reports casting as true without reading
     * player.isCasting.
     */
    private val onCastStartedListener = EventListener { _: CastStarted ->
        val item = episodeItem ?: return@EventListener
        sendCastStartedEvent(item)
    }

    /**
     * Must run before setEpisodeItem for the collector to attach and for isCasting to be read.
     * addObserver also replays lifecycle events up to the current state, so addListeners can run
     * right away.
     */
    fun start(lifecycle: Lifecycle, player: Player) {
        this.player = player
        lifecycle.addObserver(this)
    }

    /**
     * Resets the minute baseline and treats isPlaying as meaning the start event is due now. If
     * isPlaying is true, the event is sent here and the Play listener skips it; if false, the next
     * Play sends it.
     */
    fun setEpisodeItem(episodeItem: EpisodeItem, isPlaying: Boolean) {
        this.episodeItem = episodeItem
        setupBitmovinAnalytics(episodeItem)
        lastTimeChangedSeconds = -1.0
        playedAnalyticEventSent = isPlaying

        if (isPlaying) {
            videoAnalytics.sendVideoStartAnalytic(
                episodeItem.toAnalytics(
                    adobeId, mvpdName, verticalId, zone,
                    player?.isCasting ?: false, isPictureInPictureMode()
                )
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun addListeners() {
        player?.on(TimeChanged::class.java, onTimeChangedListener)
        player?.on(TimeChanged::class.java, onTimeChangedListener)
        player?.on(Play::class.java, onPlayListener)
        player?.on(Inactive::class.java, onSourceUnloadedListener)
        player?.on(PlaybackFinished::class.java, onPlaybackFinishedListener)
        player?.on(CastStarted::class.java, onCastStartedListener)
    }

    /**
     * Listeners stay attached across a pause only when preventRemoveListenerOnNextPause was called
     * since the previous pause; the flag is cleared either way.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun removeListeners() {
        if (!shouldPreventRemoveListenerOnNextPause) {
            player?.off(onTimeChangedListener)
            player?.off(onPlayListener)
            player?.off(onSourceUnloadedListener)
            player?.off(onPlaybackFinishedListener)
            player?.off(onCastStartedListener)
        }

        shouldPreventRemoveListenerOnNextPause = false
    }

    /**
     * Flushes before detaching the collector; setupBitmovinAnalytics also detaches and replaces
     * the collector whenever a new episode is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun flushAnalytics() {
        videoAnalytics.flush()
        videoAnalyticsCollector?.detachPlayer()
    }

    private fun getBitmovinAnalyticsKey(): String {
        val key = if (environmentManager.isProductionEnvironment()) {
            "YOUR_BITMOVIN_ANALYTICS_KEY_PROD"
        } else {
            "YOUR_BITMOVIN_ANALYTICS_KEY_QA"
        }
        return key
    }

    private fun setupBitmovinAnalytics(episodeItem: EpisodeItem) {
        // Detaching the previous collector first keeps a single collector per episode attached to
        // the player.
        videoAnalyticsCollector?.detachPlayer()

        val userId = PrefUtils.getUserId(context)
        val bitmovinAnalyticsConfig = BitmovinAnalyticsConfig(getBitmovinAnalyticsKey()).apply {
            setIsLive(episodeItem.isLiveEvent)
            this.videoId = episodeItem.itemId.toString()
            this.title = episodeItem.itemTitle
            this.customUserId = userId
            this.cdnProvider = "cloudfront"
            this.customData1 = zone
            this.customData2 = episodeItem.buildExternalId(zone)
            this.customData3 = episodeItem.episodeType
            this.customData4 = episodeItem.primaryTeamName
            this.customData5 = episodeItem.itemCategory
        }

        val bitmovinPlayerCollector = BitmovinPlayerCollector(bitmovinAnalyticsConfig, context)
        // If start has not supplied a player yet, the collector is created but left unattached.
        player?.let { bitmovinPlayerCollector.attachPlayer(it) }

        videoAnalyticsCollector = bitmovinPlayerCollector
    }

    /**
     * Public, so callers can report a cast start directly. A null episode sends nothing, and
     * casting is always reported as true.
     */
    fun sendCastStartedEvent(episodeItem: EpisodeItem?) {
        val item = episodeItem ?: return
        videoAnalytics.sendCastStartedAnalytic(
            item.toAnalytics(adobeId, mvpdName, verticalId, zone, true, isPictureInPictureMode())
        )
    }

    fun preventRemoveListenerOnNextPause() {
        shouldPreventRemoveListenerOnNextPause = true
    }

    private fun isPictureInPictureMode(): Boolean {
        return videoActivity.pictureInPictureMode
    }

    companion object {
        /**
         * Minimum gap in playback seconds, compared against the Double times of TimeChanged
         * events.
         */
        private const val WATCH_INTERVAL_SECONDS = 60
    }
}

/*
 * Sends analytics to a Pritenix collector held in a process-wide singleton. initializeAsync
 * connects through PritenixAnalyticsConnector, keeps the returned ExoPlayerEventCollector and
 * pushes any app metadata gathered so far. attachPlayer must follow a successful connect, because
 * until then the null-safe call drops the player. App-level data builds up in commonReportingData
 * and playback-level data in commonPlaybackReportingData, and both reach the collector through
 * static DZEventCollector calls. A player listener clears playback metadata and releases the
 * player from the collector when a started playback goes back to IDLE.
 */
package com.ixletor.vstb7.analytics.provider.pritenix.internal

import com.pritenix.collector.gold.ExoPlayerEventCollector
import com.dz.collector.android.collector.DZEventCollector
import com.dz.collector.android.model.Event
import com.google.android.exoplayer2.ExoPlayer
import com.ixletor.vstb7.analytics.config.CustomEventHandler
import com.ixletor.vstb7.analytics.model.AnalyticsReporter
import com.ixletor.vstb7.analytics.model.CommonReportingData
import com.ixletor.vstb7.analytics.model.PlatformType
import com.ixletor.vstb7.analytics.model.ReportingSessionType
import com.ixletor.vstb7.analytics.model.UserType
import com.ixletor.vstb7.analytics.provider.pritenix.PritenixConfiguration
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * One of the possible provider-related [AnalyticsReporter] implementations.
 *
 * This [AnalyticsReporter] implementation provides base core functionality for reporting analytics
 * events to Pritenix's backend service.
 */
internal object PritenixAnalyticsReporter : AnalyticsReporter {

    private var exoPlayerCollector: ExoPlayerEventCollector? = null
    /**
     * Set only after a successful connect. Until then, updateCommonReportingData just stores data,
     * and initializeAsync pushes it later.
     */
    private var isEventReportingStarted = false
    private var isPlaybackStarted = false

    private val commonReportingData = ConcurrentHashMap<String, Any>()
    private val commonPlaybackReportingData = ConcurrentHashMap<String, Any>()

    private val internalPlayerListener = object : Player.Listener {
        override fun onStateChange(
            playbackState: PlaybackState,
            bufferingState: BufferingState,
            seekingState: SeekingState
        ) {
            // A STARTED then IDLE pair marks the end of one playback. An IDLE with no STARTED
            // before it does nothing, so repeated IDLE states clear metadata only once.
            if (playbackState == PlaybackState.STARTED && !isPlaybackStarted) {
                isPlaybackStarted = true
            }
            if (playbackState == PlaybackState.IDLE && isPlaybackStarted) {
                isPlaybackStarted = false
                reportMetadata(ReportingSessionType.PLAYBACK, null)
                exoPlayerCollector?.releasePlayer()
            }
        }
    }

    fun attachPlayer(player: Player) {
        player.addListener(internalPlayerListener)
        // The cast throws if the wrapped player is not an ExoPlayer, after the listener has
        // already been added.
        val exoPlayer = player.rawPlayer as ExoPlayer
        exoPlayerCollector?.setPlayer(exoPlayer)
    }

    /**
     * The synchronous path does no setup and reports no error; all setup happens in
     * initializeAsync.
     */
    override fun initialize(config: AnalyticsReporter.Configuration): Error? {
        return null
    }

    override fun initializeAsync(
        config: AnalyticsReporter.Configuration,
        callback: Callback<Unit, Error>
    ) {

        // The config must be a PritenixConfiguration, or the cast throws. A connect error is
        // passed on together with Unit.
        PritenixAnalyticsConnector().connect(config as PritenixConfiguration) { collector, error ->
            if (error != null) {
                callback.complete(Unit, error)
            } else {
                collector?.let {
                    val exoCollector = it as ExoPlayerEventCollector
                    exoCollector.setStartRecordingEvents(true)
                    isEventReportingStarted = true
                    exoPlayerCollector = exoCollector
                    // Sends the app data collected by updateCommonReportingData before the
                    // connection existed.
                    DZEventCollector.setAppSessionCustomMetadata(commonReportingData)
                    callback.complete(Unit, null)
                }
            }
        }
    }

    override fun reportEvent(event: String, reportingData: Map<String, Any>?) {
        exoPlayerCollector?.let { exoCollector ->
            var jsonArray = JSONArray()

            // Each entry becomes its own single-key object, so {"a":1,"b":2} is sent as
            // [{"a":1},{"b":2}]. Null data gives an empty array. Without a collector, nothing is
            // reported.
            reportingData?.forEach { (key, value) ->
                jsonArray.put(JSONObject().put(key, value))
            }

            val dzEvent = Event(event, jsonArray)
            if (!CustomEventHandler.isEventBlacklisted(event)) {
                exoCollector.addCustomEvent(dzEvent)
            }
        }
    }

    override fun reportMetadata(
        sessionType: ReportingSessionType,
        metadata: Map<String, String>?
    ) {
        val data = mutableMapOf<String, Any>()

        when (sessionType) {
            // Keys merge into commonReportingData and stay across calls. Null clears the
            // collector's app metadata but not the local map, so the next non-null call sends the
            // old keys again.
            ReportingSessionType.APPLICATION -> {
                metadata?.let {
                    data.putAll(metadata)
                    commonReportingData.putAll(data)
                    DZEventCollector.setAppSessionCustomMetadata(commonReportingData)
                } ?: DZEventCollector.clearAppSessionCustomMetadata()
            }
            // Null clears both the local playback map and the collector's copy; the listener uses
            // this at the end of each playback.
            ReportingSessionType.PLAYBACK -> {
                metadata?.let {
                    commonPlaybackReportingData.putAll(it)
                    DZEventCollector.setPlayerSessionCustomMetadata(commonPlaybackReportingData)
                } ?: run {
                    commonPlaybackReportingData.clear()
                    DZEventCollector.clearPlayerSessionCustomMetadata()
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Releases the collector but keeps the reference, the flags and both maps.
     */
    override fun reset() {
        exoPlayerCollector?.resetStorageData()
        exoPlayerCollector?.release()
    }

    override fun updateCommonReportingData(commonData: CommonReportingData) {
        commonReportingData.putAll(commonData.app.data)
        val device = commonData.device
        if (device != null) {
            commonReportingData.putAll(device.data)
        } else {
            // Defaults apply only when the part is missing. Keys already merged stay: a device key
            // stored by an earlier call remains after a later call with a null device.
            commonReportingData["platform_type"] = PlatformType.APP.type
        }
        val user = commonData.user
        if (user != null) {
            commonReportingData.putAll(user.data)
        } else {
            commonReportingData["user_type"] = UserType.ANONYMOUS.type
        }

        if (isEventReportingStarted) {
            DZEventCollector.setAppSessionCustomMetadata(commonReportingData)
        }
    }

    override fun updateMetadata(
        sessionType: ReportingSessionType,
        metadata: Map<String, String>
    ) {
        when (sessionType) {
            ReportingSessionType.APPLICATION -> {
                // Each pair goes straight to the collector, and the local maps are left unchanged.
                metadata.forEach { (key, value) ->
                    DZEventCollector.updateAppSessionCustomMetadata(key, value)
                }
            }
            ReportingSessionType.PLAYBACK -> {
                metadata.forEach { (key, value) ->
                    DZEventCollector.updatePlayerSessionCustomMetadata(key, value)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }
}

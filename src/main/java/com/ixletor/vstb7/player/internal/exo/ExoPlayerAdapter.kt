package com.ixletor.vstb7.player.internal.exo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadata
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.I0
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Z
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.k
import com.google.android.exoplayer2.source.i
import com.google.android.exoplayer2.source.o
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.c
import com.google.android.exoplayer2.upstream.g
import com.google.android.exoplayer2.upstream.h
import com.google.android.exoplayer2.x0
import com.google.android.exoplayer2.y0
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.MediaPlaylistControllable
import com.ixletor.vstb7.player.MediaPlaylistItem
import com.ixletor.vstb7.player.NetworkStack
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.R
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.ad.AdRequest
import com.ixletor.vstb7.player.audioplayer.AudioPlayerProperties
import com.ixletor.vstb7.player.audioplayer.internal.AudioPlaybackManager
import com.ixletor.vstb7.player.info.playback.StreamInformation
import com.ixletor.vstb7.player.internal.exo.analytics.ExoPlaybackStatsListener
import com.ixletor.vstb7.player.internal.exo.custom.renderer.CustomRenderersFactory
import com.ixletor.vstb7.player.internal.exo.error.isRecoverable
import com.ixletor.vstb7.player.internal.exo.error.toError
import com.ixletor.vstb7.player.internal.exo.ima.ExoPlayerIMAAdapter
import com.ixletor.vstb7.player.internal.exo.live.BehindLiveWindowPositionMonitor
import com.ixletor.vstb7.player.internal.exo.playlist.ExoPlayerMediaPlaylistAdapter
import com.ixletor.vstb7.player.internal.exo.text.ExoCaptionSettingsSelector
import com.ixletor.vstb7.player.internal.exo.util.buildDRMSessionManager
import com.ixletor.vstb7.player.internal.exo.util.buildTrackVariantInfo
import com.ixletor.vstb7.player.internal.exo.util.createDataSource
import com.ixletor.vstb7.player.internal.exo.util.createHttpDataSourceFactory
import com.ixletor.vstb7.player.internal.exo.util.getDroppedToKeyframeCount
import com.ixletor.vstb7.player.internal.exo.util.getVideoFrameProcessingOffsetAverage
import com.ixletor.vstb7.player.internal.exo.util.isPlayerInLivePlaybackMode
import com.ixletor.vstb7.player.internal.exo.util.latestWindow
import com.ixletor.vstb7.player.internal.exo.util.toExoSeekParameters
import com.ixletor.vstb7.player.internal.exo.util.toExoTrackType
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.ResizeMode
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.playbackError
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rgh.B6.n
import rgh.C5.a
import rgh.n6.b
import rgh.u5.Q
import rgh.u5.d
import rgh.v5.o0
import rgh.v5.u0
import rgh.v5.v0
import rgh.x6.m
import rgh.x6.w

/**
 * Adapter around the ExoPlayer instance.
 */
internal class ExoPlayerAdapter(
    private val playbackLooper: Looper? = null,
    internal val contentURL: String,
    private val mediaType: MediaType,
    private val licenseURL: String?,
    private val drmScheme: DRMScheme,
    private val downloadID: String = contentURL, // Use the content url as the download ID if nothing is specified.
    internal val appContext: Context,
    private val userAgent: String? = null,
    override var playbackProperties: PlaybackProperties,
    internal val listener: PlayerAdapter.Listener,
    private val networkStack: NetworkStack,
    private val mediaMetadata: MediaMetadata?,
    private val preferredAudioMimeTypes: Array<String>?,
    private val preferredVideoMimeTypes: Array<String>?,
    private val seekPreference: SeekPreference? = null,
    private val renderingView: View? = null,
    private val renderingSurface: Surface? = null,
    customHeaders: Map<String, String>? = null,
    private val audioPlayerProperties: AudioPlayerProperties? = null,
    private var repeatPlaybackOnStreamEnd: Boolean,
    private val exoPlayerMediaPlaylistAdapter: ExoPlayerMediaPlaylistAdapter,
    internal val adapterLogger: Logger = defaultAdapterLogger
    ) : PlayerAdapter,
    MediaPlaylistControllable {

    /**
     * The baseline restored after a one-off seek in maybeSeekWithSeekPreference.
     * handleSeekPreference replaces it when the player is created.
     */
    private var preferredSeekParameters: Q = Q.g
    private val exoAnalyticsCollector = o0(rgh.B6.e.a)
    private val exoAnalyticsListener = v0(false, ExoPlaybackStatsListener(this, adapterLogger))

    internal var streamInformation: StreamInformation = StreamInformation()
    internal var exoPlayer: k? = null
    private var exoRenderingSurface: Surface? = null
    internal var exoRenderingView: View? = null
    private var exoRenderingFrame: FrameLayout? = null // Final layout given by the player to display UI.
    private var exoRenderingFrameLayoutParams: ViewGroup.LayoutParams? = null
    internal var aspectRatioFrameLayout: AspectRatioFrameLayout? = null
    private var exoSubtitleView: SubtitleView? = null

    /**
     * Built once at construction. Later changes to playbackProperties do not reach the load
     * control.
     */
    private var exoLoadControl: d = d.a().b(rgh.z6.m(true, 65536))
            .c(
                    playbackProperties.preferredMinBufferDurationMs,
                    playbackProperties.preferredMaxBufferDurationMs,
                    playbackProperties.preferredInitialBufferDurationMs,
                    playbackProperties.preferredBufferDurationAfterRebufferMs)
            .e(-1)
            .d(false)
            .a()
    /**
     * The retry count is read once at construction.
     */
    private var loadErrorHandlingPolicy: h = g(playbackProperties.preferredMinLoadableRetryCount)
    /**
     * This counter is only ever incremented. The retry budget therefore spans the adapter's whole
     * lifetime, not each error episode.
     */
    private var currentErrorCount = 0
    private var isPlayerInErrorRecoveryFlow = false
    internal var isPlaybackPaused = false
    /**
     * The last content position from a progress tick. It serves as the recovery-end check and the
     * non-live recovery seek target.
     */
    private var contentPosition: Long = 0L
    @Volatile
    private var isPlayingAd: Boolean = false // Is set and used by a second thread.

    /**
     * Set when a seek is issued and cleared on the next ready state, which then reports 109.
     */
    private var isSeekPending: Boolean = false
    private var isIncrementalSeekForward: Boolean = false
    private var isIncrementalSeekBack: Boolean = false
    /**
     * Updated only in notifyRendererStarted. isLive() returns false until playback first reaches
     * the playing state.
     */
    private var isLiveStream: Boolean = false
    /**
     * Zero means no deferred seek.
     */
    private var deferredSeekPositionMs: Long = 0L
    private var behindLiveWindowPositionMonitor: BehindLiveWindowPositionMonitor? = null
    private var adPlayerViews: List<FrameLayout>? = null
    internal val exoUIHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Main-dispatcher launches run after the caller returns, in call order.
     */
    internal val adaptedPlayerScope = CoroutineScope(Job() + Dispatchers.Main)
    private val exoPlayerListener: ExoPlayerListener = ExoPlayerListener(this, adapterLogger, listener)
    private val exoPlayerComponentListener: ExoPlayerComponentListener = ExoPlayerComponentListener(this, adapterLogger, listener)
    /**
     * The progress notifier ticks every 1000 ms.
     */
    private val playbackProgressNotifier = ExoProgressNotifier(
            exoUIHandler, this, TimeUnit.SECONDS.toMillis(1))
    /**
     * Used only as the inflate parent with attachToRoot false, so the frame gets layout params
     * without being attached.
     */
    internal var exoRenderingFrameParent = FrameLayout(appContext)
    private var exoCaptionSettingsSelector = ExoCaptionSettingsSelector()
    private var exoPlayerIMAAdapter: ExoPlayerIMAAdapter? = null
    private var mediaSource: o? = null
    /**
     * sessionStartupMs is measured from this timestamp to the latest playing start.
     */
    private var sessionLoadStartTimestampMs = 0L
    internal var isAppInForeground = true
    /**
     * Zero until playback first starts. handleVideoBitrateChanged relies on that value to ignore
     * early reports.
     */
    private var currentBitrate = 0L
    private var currentBitrateStartTimestampMs = 0L
    private val currentPlayingTracks = mutableMapOf<TrackVariantInfo.Type, TrackVariantInfo>()
    /**
     * Stays -1 until playback first reaches the playing state.
     */
    private var sessionStartupMs = -1L // msec
    private var httpDataSourceFactory: HttpDataSource.a = createHttpDataSourceFactory(
            appContext,
            networkStack,
            playbackProperties.preferredConnectTimeoutMs,
            playbackProperties.preferredReadTimeoutMs,
            userAgent,
            customHeaders)
    private var drmSessionManager: DefaultDrmSessionManager? = null
    /**
     * Any value of 0 or more makes shouldOverrideCues override all cues, so the unset default must
     * stay negative.
     */
    private var subtitleBottomMarginPosition: Int = -1 // Keep default value as negative here.

    private var mediaSession: MediaSessionCompat? = null
    /**
     * Assigned only inside createMediaSession's coroutine, and only when mediaSession was null
     * there. Reading it earlier, for example through getMediaSessionToken, updateMediaMetadata,
     * dispose or the audio notification on the ready state, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaSessionConnector: a
    internal var exoMediaSourceFactory: i
    private var audioPlaybackManager: AudioPlaybackManager? = null
    internal val bandwidthMeter: rgh.z6.o
    private val exoTrackSelector: m
    private var isHandlingPlaylist: Boolean = false
    private var latestWindow: I0.d? = null
    /**
     * Each entry pairs a bitrate with the milliseconds spent at it. The list only grows.
     */
    private var bitrateSwitches: MutableList<Pair<Long, Long>> = mutableListOf()

    init {
        if (audioPlayerProperties != null) {
            audioPlaybackManager = AudioPlaybackManager(this)
            audioPlaybackManager?.startAndBindService()
        }

        // Media source factory sharing the http data source factory with the DRM session manager provider.
        val drmSessionManagerProvider = com.google.android.exoplayer2.drm.g()
        drmSessionManagerProvider.c(httpDataSourceFactory)
        val dataSourceFactory = c.a(appContext, httpDataSourceFactory)
        exoMediaSourceFactory = i(appContext).o(dataSourceFactory).b(drmSessionManagerProvider)

        // If intialBitrateEstimate provided and override.
        bandwidthMeter = rgh.z6.o.b(appContext)
                .also { builder ->
                    playbackProperties.preferredInitialNetworkBandwidth?.let { builder.d(it.toLong()) }
                }
                .a()

        // Adaptive track selection settings.
        val trackSelectionParametersBuilder = rgh.x6.a.b(
                this.playbackProperties.preferredMinDurationForQualityIncreaseMs?.toInt()
                        ?: 10000,
                this.playbackProperties.preferredMaxDurationForQualityDecreaseMs?.toInt()
                        ?: 25000,
                this.playbackProperties.preferredMinDurationToRetainAfterDiscardMs?.toInt()
                        ?: 25000,
                this.playbackProperties.preferredBandwidthFraction?.toFloat()
                        ?: 0.7f,
                this.playbackProperties.preferredBufferedFractionToLiveEdgeForQualityIncrease?.toFloat()
                        ?: 0.75f,
                rgh.B6.e.a
                )

        // The fallbacks above apply to null properties: 10000 ms, 25000 ms, 25000 ms, 0.7 and
        // 0.75.
        exoTrackSelector = m(appContext, trackSelectionParametersBuilder)

        // A playlist adapter that already holds items means the playlist drives playback.
        if (exoPlayerMediaPlaylistAdapter.getMediaPlaylistItems() != null) {
            // Decided once at construction. Items added later through addMediaPlaylistItem do not
            // switch load() into playlist mode.
            isHandlingPlaylist = true
        }
    }

    override fun addMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        exoPlayerMediaPlaylistAdapter.addMediaPlaylistItem(index, mediaPlaylistItem)
    }

    override fun addMediaPlaylistItems(index: Int, mediaPlaylistItems: List<MediaPlaylistItem>) {
        exoPlayerMediaPlaylistAdapter.addMediaPlaylistItems(index, mediaPlaylistItems)
    }

    /**
     * Recovery is attempted only while currentErrorCount is below the configured maximum. With a
     * maximum of 3, the first three recoverable errors start recovery and the fourth goes to the
     * listener as an error.
     */
    internal fun handleExoPlayerError(exception: ExoPlaybackException) {
        val listenerError = toError(exception, appContext)

        if (isRecoverable(exception, listenerError) && currentErrorCount < playbackProperties.preferredMaxPlaybackRecoveryRetryCount) {
            currentErrorCount++
            playbackRecoveryStarted(listenerError)
        } else {
            maybeThrowError(listenerError)
        }
    }

    override fun addMediaPlaylistItem(mediaPlaylistItem: MediaPlaylistItem) {
        exoPlayerMediaPlaylistAdapter.addMediaPlaylistItem(mediaPlaylistItem)
    }

    override fun addMediaPlaylistItems(mediaPlaylistItems: List<MediaPlaylistItem>) {
        exoPlayerMediaPlaylistAdapter.addMediaPlaylistItems(mediaPlaylistItems)
    }

    /**
     * Same retry rule as the ExoPlaybackException overload: recoverable and under the retry
     * maximum starts recovery, otherwise the error is reported.
     */
    internal fun handleExoPlayerError(exception: PlaybackException) {
        val listenerError = toError(exception, appContext)

        if (isRecoverable(exception, listenerError) && currentErrorCount < playbackProperties.preferredMaxPlaybackRecoveryRetryCount) {
            currentErrorCount++
            playbackRecoveryStarted(listenerError)
        } else {
            maybeThrowError(listenerError)
        }
    }

    private fun buildMediaSource(logger: Logger = adapterLogger): o {

        // Recreate the DRM session manager when it is not available yet.
        if (drmSessionManager == null) {
            // A null result leaves drmSessionManager null, so the next buildMediaSource call tries
            // again. A non-null manager is reused for every rebuilt source.
            drmSessionManager = buildDRMSessionManager(
                    contentURL,
                    drmScheme,
                    licenseURL ?: "",
                    downloadID,
                    listener,
                    null,
                    logger,
                    listener,
                    userAgent
            )?.apply { p() }
           adapterLogger.trace { "DRM session manager created for scheme $drmScheme" }
        }

        return createDataSource(
                appContext,
                httpDataSourceFactory,
                contentURL,
                downloadID,
                mediaType,
                drmSessionManager,
                loadErrorHandlingPolicy,
                null,
                adapterLogger,
                playbackProperties.preferredTargetLiveOffsetMs,
                playbackProperties.preferredMinPlaybackSpeed,
                playbackProperties.preferredMaxPlaybackSpeed,
                playbackProperties.preferredMinLiveStartPosition
        ).apply {
            // Registering for listener callbacks on to receive media source callbacks.
            y(exoUIHandler, exoPlayerComponentListener)
        }
    }

    private fun checkLiveStreamMonitoringPreconditions() =
        playbackProperties.monitorLiveStream && isLive() &&
                exoPlayer?.K() == true

    private fun checkPlaybackRecovery(currentPosition: Long) {
        // The recovery flow ends once the position moves away from the stored content position.
        if (isPlayerInErrorRecoveryFlow && (contentPosition != currentPosition))
            playbackRecoveryEnded()

    }

    /**
     * Clears the track selection overrides applied for the given [type].
     */
    private fun clearTrackSelectionOverrides(type: TrackVariantInfo.Type) {
        exoPlayer?.let { player ->
            val exoTrackType = type.toExoTrackType()

            player.k(player.O().B()
                    .S(false)
                    .B(exoTrackType)
                    .A())

        }
    }

    private fun configureCaptioningViaMediaSession() {
        mediaSessionConnector.J(object : a.b {
            // Captions are always reported as available, whatever the stream holds.
            override fun hasCaptions(player: y0): Boolean = true

            override fun onSetCaptioningEnabled(player: y0, enabled: Boolean) {
                if (enabled) {
                    var isTextPrefsApplied = false
                    val mappedTrackInfo = exoTrackSelector.o()

                    // Enable captions here.
                    if (null != mappedTrackInfo) {
                        val exoTrackType = TrackVariantInfo.Type.TEXT.toExoTrackType()
                        val rendererCount = mappedTrackInfo.d()

                        for (rendererIndex in 0 until rendererCount) {
                            if (exoTrackType == mappedTrackInfo.e(rendererIndex)) {

                                val trackGroups = mappedTrackInfo.f(rendererIndex)
                                val trackGroupCount = trackGroups.a
                                for (trackGroupIndex in 0 until trackGroupCount) {

                                    val trackGroup = trackGroups.c(trackGroupIndex)
                                    val trackCount = trackGroup.a
                                    for (trackIndex in 0 until trackCount) {

                                        val format = trackGroup.d(trackIndex)
                                        val isSupportedFormat = 4 == mappedTrackInfo.g(
                                                rendererIndex, trackGroupIndex, trackIndex)

                                        // Select supported text tracks flagged as default.
                                        if (format.e == 1 && isSupportedFormat) {

                                            adapterLogger.info { "Selecting default text track $format" }

                                            val trackGroupForRenderer = trackGroups.c(trackGroupIndex)
                                            val trackIndexForRenderer = trackGroupForRenderer.e(format)

                                            player.k(player.O().B()
                                                    .J(w(trackGroupForRenderer, trackIndexForRenderer))
                                                    .A()
                                            )
                                            isTextPrefsApplied = true
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Without a default text track, fall back to the first available text track.
                    if (!isTextPrefsApplied)
                        // firstOrNull follows renderer, group and track order, because
                        // availableTrackVariants keeps insertion order.
                        availableTrackVariants(TrackVariantInfo.Type.TEXT).firstOrNull()?.let {
                            setPreferredTrackVariant(TrackVariantInfo.Type.TEXT, it)
                        }

                } else { // Captions are turned off.
                    setPreferredTrackVariant(TrackVariantInfo.Type.TEXT, TrackVariantInfo.NONE)
                }
                adapterLogger.trace { "Captioning enabled via media session: $enabled" }
            }

            override fun onCommand(player: y0, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
                return false
            }
        })
    }

    private fun configureMediaButtonEventHandler() {
        mediaSessionConnector.L(object : a.g {
            override fun onMediaButtonEvent(player: y0, mediaButtonEvent: Intent): Boolean {
                // Returning true consumes the event while backgrounded. Returning false leaves it
                // to default handling.
                if (!isAppInForeground) {
                    adapterLogger.warn { "Ignoring media button event $mediaButtonEvent while the app is in the background" }
                    return true
                }
                return false
            }
        })
    }

    /**
     * Runs on the main dispatcher after load returns. Once mediaSession is non-null, later calls
     * do nothing. If no player exists at that moment, the session is created but no connector
     * setup or actions are applied.
     */
    private fun createMediaSession() {
        adaptedPlayerScope.launch {
            if (null == mediaSession) {
                mediaSession = MediaSessionCompat(appContext, appContext.packageName)
                mediaSession?.let { session ->
                    mediaSessionConnector = a(session)
                    exoPlayer?.let { player ->
                        configureMediaButtonEventHandler()
                        mediaSessionConnector.N(player)
                        session.h(true)

                        // Set the metadata provided at creation, if any.
                        mediaMetadata?.let { setMetadataToMediaSession(it) }

                        // Set playback actions.
                        var allPlaybackActions = 0L
                        // This call also registers the captioning callback as a side effect. It
                        // must therefore stay after mediaSessionConnector is assigned above.
                        val playbackActions = extractSupportedPlaybackActions(playbackProperties.mediaSessionPlaybackActions)
                        if (playbackActions.isNotEmpty()){
                            exoPlayerListener.supportMediaSessionPlaybackActions = true // We support media session playback actions
                            adapterLogger.trace { "Media session playback actions are supported" }
                            for(action in playbackActions) {
                                // Actions are bit flags combined by OR. For example,
                                // PlaybackStateCompat.ACTION_PAUSE (2) or ACTION_PLAY (4) gives 6.
                                // With no supported actions, 0 is passed on.
                                allPlaybackActions = allPlaybackActions or action
                            }
                        } else {
                            adapterLogger.error { "No supported media session playback actions were provided" }
                            exoPlayerListener.supportMediaSessionPlaybackActions = false
                        }

                        mediaSessionConnector.K(allPlaybackActions)
                    }
                }
            }
        }
    }

    /**
     * Posted to the main handler, so it runs after the current main-thread work. Listeners are
     * detached so that a client-supplied view stops calling into this adapter.
     */
    private fun disposeRenderingView() {
        exoUIHandler.post {
            exoRenderingFrame?.removeView(exoRenderingView)
            exoRenderingView?.let { view ->
                when (view) {
                    is SurfaceView -> view.holder.removeCallback(exoPlayerComponentListener)
                    is TextureView -> view.surfaceTextureListener = null
                }
                exoRenderingView = null
            }
            exoRenderingSurface?.let { surface ->
                exoPlayer?.i(surface)
                exoRenderingSurface = null
            }
            exoRenderingFrame = null
        }
    }

    /**
     * Keeps the input order and any duplicates. Each occurrence of the captioning action registers
     * the captioning callback again.
     */
    private fun extractSupportedPlaybackActions(playbackActions: Array<Long>): MutableList<Long> {
        val supportedPlaybackActions = mutableListOf<Long>()

        playbackActions.forEach {
            if (PlaybackProperties.SUPPORTED_PLAYBACK_ACTIONS.contains(it)) {
                supportedPlaybackActions.add(it)
                if ( it == PlaybackStateCompat.ACTION_SET_CAPTIONING_ENABLED) {
                    configureCaptioningViaMediaSession()
                }
            }
            else {
                adapterLogger.error { "Unsupported media session playback action: $it" }
            }
        }
        return supportedPlaybackActions
    }

    /**
     * Returns the sentinel unless the player is in live or restart mode. For example, a window
     * value of 1000000 with a restart position of 5000 gives 995000.
     */
    private fun getCurrentTimeInEpoch(): Long {
        var epochTimeInMs: Long = -9223372036854775807L

        exoPlayer?.let { player ->
            val timeline = player.M()
            val window = timeline.s(player.n0(), I0.d())

            if (isInLiveOrRestartMode()) {
                val restartPosition = player.S()
                epochTimeInMs = if (restartPosition != -9223372036854775807L)
                    window.d() - restartPosition
                else
                    window.d()

            }
        }

        return epochTimeInMs
    }

    /**
     * The first call only captures the window. Later calls act only after pause(): the live
     * position is restored while still paused, then the window is refreshed and the flag is
     * cleared.
     */
    private fun handleLiveResume(player: k) {
        val window = latestWindow
        if (window != null) {
            if (isPlaybackPaused) {
                if (player.isPlayerInLivePlaybackMode(window)) {
                    restoreLivePositionIfRequired(window)
                }

                latestWindow = player.latestWindow
                isPlaybackPaused = false
            }
        } else
            latestWindow = player.latestWindow
    }

    private fun handleSeekPreference(seekPreference: SeekPreference?, player: k) {
        seekPreference?.let {
            preferredSeekParameters = it.toExoSeekParameters()
            player.T(preferredSeekParameters)
            adapterLogger.trace { "Seek parameters set from the seek preference" }

        } ?: run { // Use exact mode always if no seek preference was provided by the client.
            preferredSeekParameters = Q.c
            player.T(preferredSeekParameters)
            adapterLogger.trace { "No seek preference provided, using exact seek parameters" }
        }
    }

    private fun isInLiveOrRestartMode() = null != exoPlayer && exoPlayer!!.z0() && exoPlayer!!.K()

    /**
     * An ad group time of 0 is logged as pre-roll and Long.MIN_VALUE as post-roll. Nothing is
     * logged when the duration equals the sentinel.
     */
    private fun logAdTypeInfo() {
        // Logs the type of the ad currently playing.
        exoPlayer?.let { player ->
            if (player.getDuration() != -9223372036854775807L) {
                val adGroupIndex = player.I()
                val adGroupTimeUs =
                    player.M().k(player.Z(), I0.b())
                        .j(adGroupIndex)

                val adType = when (adGroupTimeUs) {
                    0L -> "PRE-ROLL"
                    Long.MIN_VALUE -> "POST-ROLL"
                    else -> "MID-ROLL"
                }

                val adIndexInGroup = player.c0()
                val duration = player.getDuration()
                adapterLogger.trace { "Playing $adType ad $adIndexInGroup of ad group $adGroupIndex, duration $duration ms" }
            }
        }
    }

    /**
     * Client views and surfaces get CustomRenderersFactory. Otherwise the default factory is used.
     */
    private fun maybeCreatePlayer() {
        if (exoPlayer == null) {

            val renderersFactory: rgh.u5.e = when {
                null != renderingSurface -> CustomRenderersFactory(appContext)
                null != renderingView -> CustomRenderersFactory(appContext)
                else -> rgh.u5.e(appContext)
            }.apply {
                adapterLogger.trace { "Using renderers factory ${this.javaClass.simpleName}" }

                setExtensionRendererMode(1)
                setEnableDecoderFallback(true)

                playbackProperties.asyncCodecProcessing?.let { asyncProcessing ->
                    adapterLogger.info { "Async codec processing: $asyncProcessing" }

                    if (asyncProcessing) {
                        forceEnableMediaCodecAsynchronousQueueing()
                    } else {
                        forceDisableMediaCodecAsynchronousQueueing()
                    }
                }
            }
            

            adapterLogger.info( { "TUNNELING MODE ${playbackProperties.tunnelingMode}" } )

            adapterLogger.trace({ "Starting playback with an initial bandwidth estimate: ${bandwidthMeter.f()}" })

            exoTrackSelector.G().V0(playbackProperties.tunnelingMode)
            // Listeners are added to the collector before the builder receives it, so they see
            // events from creation on.
            exoAnalyticsCollector.F(exoAnalyticsListener)
            exoAnalyticsCollector.F(n(exoTrackSelector))

            // Build the player.
            exoPlayer = with(k.b(appContext)) {
                A(exoMediaSourceFactory)
                C(renderersFactory)
                F(exoTrackSelector)
                z(exoLoadControl)
                x(bandwidthMeter)
                v(exoAnalyticsCollector)

                // Setting the playback looper.
                playbackLooper?.let {
                    B(it)
                }

                // Let the player manage audio focus.
                val audioAttributes =
                    com.google.android.exoplayer2.audio.a.e()
                            .f(1)
                            .c(3)
                            .a()

                w(audioAttributes, true)
                y(true)

                // Increments are applied only when configured. maybeIncrementalSeek reads the same
                // properties.
                playbackProperties.preferredSeekForwardIncrementMs?.let { E(it.toLong()) }
                playbackProperties.preferredSeekBackIncrementMs?.let { D(it.toLong()) }

                if (null != audioPlaybackManager) {
                    G(2)
                }

                k()
            }.also { player ->
                adapterLogger.warn { "Player created" }

                // Check if seek preference was provided and set it to the player using it, default to exact.
                handleSeekPreference(seekPreference, player)

                player.c(x0.e)

                // Component callbacks are registered at creation. exoPlayerListener follows only
                // in load().
                player.h0(exoPlayerComponentListener)
                player.j0(exoPlayerComponentListener)

                if (playbackProperties.autoPlayOnLoad) {
                    player.A(true)
                }

                // Constructor mime preferences are applied once at creation.
                player.k(player.O()
                        .B()
                        .apply {
                            preferredAudioMimeTypes?.let {
                                M(*it)
                                adapterLogger.trace { "Preferred audio mime types: ${it.joinToString()}" }
                            }

                            preferredVideoMimeTypes?.let {
                                R(*it)
                                adapterLogger.trace { "Preferred video mime types: ${it.joinToString()}" }
                            }


                        }
                        .A())
            }
        }
    }

    /**
     * Forward wins when both flags are set; the back flag stays set for the next call. Forward
     * clamps: with duration 60000, e() 55000 and an increment of 10000, only 5000 remains, so it
     * seeks to 60000. Back clamps: with e() 3000 and an increment of 5000, it seeks to 0. If the
     * matching increment property is null, no seek is issued, yet isSeekPending is still set and
     * event 108 still sent.
     */
    private fun maybeIncrementalSeek() {
        exoPlayer?.let { player ->
            if (player.l0()) {
                isSeekPending = true
                when {
                    isIncrementalSeekForward -> {
                        isIncrementalSeekForward = false
                        playbackProperties.preferredSeekForwardIncrementMs?.let {
                            if (player.getDuration() - player.e() > it.toLong()) {
                                player.seekForward()
                            } else {
                                player.seekTo(player.getDuration())
                            }
                        }
                    }
                    isIncrementalSeekBack -> {
                        isIncrementalSeekBack = false
                        playbackProperties.preferredSeekBackIncrementMs?.let {
                            if (player.e() > it.toLong()) {
                                player.seekBack()
                            } else {
                                player.seekTo(0L)
                            }
                        }
                    }
                }
                listener.onEvent(108)
                adapterLogger.trace { "Incremental seek requested" }
            }
        }
    }

    /**
     * Seeks to [seekPositionMs], or by the seek increment when an incremental seek is pending.
     *
     * @param seekPositionMs Position in milliseconds offset from the beginning of the content, to seek to.
     * */
    private fun maybeSeek(seekPositionMs: Long) {
        // A pending incremental flag takes priority over the explicit position: if either flag is
        // set, seekPositionMs is ignored and the flag is consumed instead. Unlike
        // maybeIncrementalSeek, this path calls seekForward or seekBack without clamping to the
        // stream bounds.
        exoPlayer?.let { player ->
            if (player.l0()) {
                isSeekPending = true
                when {
                    isIncrementalSeekForward -> {
                        isIncrementalSeekForward = false
                        player.seekForward()
                    }
                    isIncrementalSeekBack -> {
                        isIncrementalSeekBack = false
                        player.seekBack()
                    }
                    else -> {
                        player.seekTo(seekPositionMs)
                    }
                }

                listener.onEvent(108)
                adapterLogger.trace { "Seek requested" }
            }
        }
    }

    /**
     * Both branches launch a coroutine on the main dispatcher. The repositioning therefore runs
     * after playbackRecoveryStarted has already called p() on the player, not before it.
     */
    private fun maybeSeekAfterPlaybackRecovered() {
        when {
            isLive() -> seekToLiveEdge()
            else -> seek(contentPosition)
        }
    }

    /**
     * The one-off parameters are swapped in only when they differ from the stored preference. They
     * are reverted after maybeSeek whether or not a seek was issued.
     */
    private fun maybeSeekWithSeekPreference(seekPositionMs: Long, seekPreference: SeekPreference) {
        exoPlayer?.let { player ->
            val playerSeekParameters = seekPreference.toExoSeekParameters()

            // Only update if there is a new seek parameter configuration other than the one currently set.
            if (preferredSeekParameters != playerSeekParameters) {
                player.T(playerSeekParameters)
                adapterLogger.trace { "Seeking with seek parameters $playerSeekParameters" }
                maybeSeek(seekPositionMs)

                // Revert back to the previous parameter configuration.
                player.T(preferredSeekParameters)
            }
            else {
                maybeSeek(seekPositionMs)
            }
        }
    }

    private fun maybeThrowError(error: Error) {
        // takeIf on this is never null, so only the flag decides. Recovery end is reported to the
        // listener before the error itself.
        takeIf { isPlayerInErrorRecoveryFlow }?.let { playbackRecoveryEnded() }
        listener.onError(error)
    }

    private fun notifyCurrentPlaybackProgress() {
        exoPlayer?.let { player ->
            val timeline = player.M()
            if (timeline.v()) {
                adapterLogger.trace { "Timeline is empty, skipping the progress update" }
                return
            }

            // This must run before contentPosition is overwritten two lines below. It compares the
            // new position against the previous tick's value, and any movement, forward or back,
            // ends the recovery flow.
            checkPlaybackRecovery(player.e())
            isPlayingAd = player.isPlayingAd()
            contentPosition = player.e()
            val duration = player.getDuration()
            val epochTimeStampInMs = getCurrentTimeInEpoch()

            listener.onEvent(
                    104,
                    contentPosition,
                    duration,
                    epochTimeStampInMs)

            // Check the live window position if monitoring is active.
            startMonitoringBehindLiveWindowPlayerPosition()
        }
    }

    /**
     * Runs on every progress tick, so a deferred or incremental seek held during an ad is issued
     * within one tick after content resumes.
     */
    private fun notifyCurrentPlaybackType() {
        exoPlayer?.let { player ->
            when {
                player.isPlayingAd() -> {
                    adapterLogger.trace { "Playing an ad" }

                    logAdTypeInfo()
                    listener.onAuxiliaryEvent(111)
                }
                else -> {
                    // Check if a deferred seek was issued (while an ad was still playing) to action it now.
                    takeIf { deferredSeekPositionMs > 0 }?.let {
                        val seekPosition = deferredSeekPositionMs
                        deferredSeekPositionMs = 0L
                        maybeSeek(seekPosition)
                    } ?: run {
                        if (isIncrementalSeekForward || isIncrementalSeekBack) {
                            maybeIncrementalSeek()
                        }
                    }

                    adapterLogger.trace { "Playing content" }

                    listener.onAuxiliaryEvent(111)
                }
            }
        }
    }

    /**
     * copy keeps every field not listed here, including startup and bitrate figures.
     */
    private fun notifyCurrentStreamInformation() {
        streamInformation = streamInformation.copy(
                droppedVideoFrameCount = exoAnalyticsListener.f().c(),
                droppedVideoFrameCountCurrentPlayer = exoAnalyticsListener.f().b(),
                totalRebufferCount = exoAnalyticsListener.f().e(),
                maximumRebufferDurationMs = exoAnalyticsListener.f().f(),
                totalPausedTimeMs = exoAnalyticsListener.f().d()
        )
        listener.onAuxiliaryEvent(206, streamInformation)
    }

    /**
     * Acts only while isPlaying is true. It runs on every ready state and every play(), so
     * sessionStartupMs is recomputed against the load timestamp each time.
     */
    private fun notifyRendererStarted() {
        // Player engine listener.
        exoPlayer?.let { player ->
            takeIf { player.isPlaying }?.also {
                isLiveStream = player.z0()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                sessionStartupMs = elapsedRealtime - sessionLoadStartTimestampMs
                currentBitrate = bandwidthMeter.f()
                currentBitrateStartTimestampMs = elapsedRealtime
                // Created at most once. Later calls keep the existing monitor.
                if (checkLiveStreamMonitoringPreconditions() && behindLiveWindowPositionMonitor == null) {
                    behindLiveWindowPositionMonitor = BehindLiveWindowPositionMonitor(
                            playbackProperties.liveStreamMonitorConfiguration,
                            WeakReference(player))
                } else {
                    adapterLogger.trace { "Live window position monitoring not started" }
                }

                listener.onEvent(103)
                startPlaybackProgressNotifier()
                notifyCurrentPlaybackProgress()
            }
        }
    }

    private fun playbackRecoveryEnded() {
        adapterLogger.trace { "Playback recovery ended" }
        isPlayerInErrorRecoveryFlow = false
        listener.onPlaybackRecoveryFlowEnded()
    }

    /**
     * Without a player nothing happens, although the caller has already counted the attempt
     * against the retry maximum.
     */
    private fun playbackRecoveryStarted(error: Error) {
        exoPlayer?.let { player ->
            adapterLogger.trace { "Playback recovery started" }

            // Start playback recovery flow.
            isPlayerInErrorRecoveryFlow = true
            listener.onPlaybackRecoveryFlowStarted(error)

            when {
                // mediaSource is only assigned on the non-playlist load path. In playlist mode it
                // stays null and this step is skipped.
                isLive() -> mediaSource?.let { player.n(it) }
            }

            // Perform a position adjustment.
            maybeSeekAfterPlaybackRecovered()

            player.p()
        }
    }

    /**
     * Posted to the main handler. Video goes at index 0 of aspectRatioFrameLayout, and subtitles
     * at index 1 of exoRenderingFrame.
     */
    private fun prepareRenderingView() {
        exoUIHandler.post {
            exoRenderingFrame = LayoutInflater.from(appContext)
                    .inflate(R.layout.exo_rendering_view, exoRenderingFrameParent, false) as FrameLayout?
            aspectRatioFrameLayout =
                    exoRenderingFrame?.findViewById<View>(R.id.exo_rendering_frame) as AspectRatioFrameLayout
            aspectRatioFrameLayout?.let { frameLayout ->
                val subtitleView = SubtitleView(appContext)
                exoSubtitleView = subtitleView
                exoCaptionSettingsSelector.setSubtitleView(subtitleView)
                exoRenderingFrameLayoutParams?.let { frameLayout.layoutParams = it }
                frameLayout.setBackgroundColor(Color.BLACK)

                if (renderingView == null && renderingSurface == null) {
                    // No client view or surface: render into an own SurfaceView.
                    adapterLogger.trace { "Creating a SurfaceView for rendering" }
                    val surfaceView = SurfaceView(appContext)
                    exoRenderingView = surfaceView
                    surfaceView.holder.addCallback(exoPlayerComponentListener)
                    exoRenderingView?.tag = "QPVideoRenderingSurface"
                    frameLayout.addView(exoRenderingView, 0)
                } else if (renderingView != null) {
                    adapterLogger.trace { "Using the provided rendering view" }
                    exoRenderingView = renderingView
                    // A View can have only one parent, so the client view is detached before it is
                    // added here.
                    if (renderingView.parent != null) {
                        (exoRenderingView?.parent as ViewGroup).removeView(renderingView)
                    }
                    setVideoRenderingView(renderingView)
                } else {
                    // With only a surface, no view is added, but the frame is still delivered so
                    // subtitles can be shown.
                    renderingSurface?.let { surface ->
                        adapterLogger.trace { "Using the provided rendering surface" }
                        exoRenderingSurface = surface
                        setVideoSurface()
                    }
                }

                exoRenderingFrame?.addView(exoSubtitleView, 1)
                listener.onPlayerViewAvailable(exoRenderingFrame!!)
                adapterLogger.trace { "Player view available: $exoRenderingFrame" }
            }
        }
    }

    private fun restoreLivePositionIfRequired(window: I0.d) {
        exoPlayer?.let { player ->
            // Skip resume to the live edge when the seek position happens to be ahead of starting position.
            when {
                player.l0() && player.S() >= window.g() -> {
                    adapterLogger.trace { "Restoring the live position" }
                    player.s()
                }
            }
        }
    }

    /**
     * Requires mediaSessionConnector, so this throws if called before createMediaSession has run.
     */
    private fun setMetadataToMediaSession(mediaMetadata: MediaMetadata) {
        mediaSessionConnector.M { MediaMetadataCompat.b(mediaMetadata) }
        mediaSessionConnector.E()
    }

    /**
     * SurfaceView and TextureView attach now only if their surface already exists. The listener is
     * registered either way, so later surface lifecycle events reach exoPlayerComponentListener.
     */
    private fun setVideoRenderingView(view: View) {
        when (view) {
            is SurfaceHolder -> setVideoSurfaceHolder()
            is SurfaceView -> {
                if (view.holder.surface.isValid) {
                    setVideoSurfaceView()
                }
                view.holder.addCallback(exoPlayerComponentListener)
            }
            is TextureView -> {
                if (view.isAvailable) {
                    setVideoTextureView()
                }
                view.surfaceTextureListener = exoPlayerComponentListener
            }
            else -> listener.onError(playbackError(
                520,
                "Invalid surface provided for rendering. Only SurfaceView, SurfaceHolder and TextureView are supported for playback."
            ))
        }

        // Re-add the rendering view into the frame container.
        aspectRatioFrameLayout?.addView(exoRenderingView, 0)
    }

    // Assumes the rendering surface was provided by the user.
    private fun setVideoSurface() {
        exoRenderingSurface?.let { surface ->
            adapterLogger.info { "Setting video surface $surface" }

            exoPlayer?.let { player ->
                if (player.J(27)) {
                    player.f(surface)
                    adapterLogger.info { "Video surface set" }
                } else {
                    adapterLogger.error { "Setting a video surface is not available" }
                }
            }
        }
    }

    private fun setVideoSurfaceHolder() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Setting video surface holder $view" }

            exoPlayer?.let { player ->
                if (player.J(27)) {
                    player.y(view as SurfaceHolder)
                    adapterLogger.info { "Video surface holder set" }
                } else {
                    adapterLogger.error { "Setting a video surface holder is not available" }
                }
            }
        })
    }

    /**
     * Determine if we should override [cues] with our internal implementation.
     */
    private fun shouldOverrideCues(cues: List<b>): Boolean {
        // A non-negative bottom margin forces the override for every cue type. Otherwise only
        // WebVTT cues qualify.
        val isActiveWebVttCue = activeTrackVariant(TrackVariantInfo.Type.TEXT).mimeType == "text/vtt"

        return when {
            subtitleBottomMarginPosition >= 0 -> true
            isActiveWebVttCue -> {
                // Override when the leading cues carry the unset (-1) value.
                val defaultLinePositionsAvailable = cues.takeWhile { it.f == -1.0f }
                defaultLinePositionsAvailable.isNotEmpty()
            }
            else -> false
        }
    }

    /**
     * The check is throttled by elapsed time. With a 5000 ms interval, a tick 4000 ms after the
     * last check is skipped and one at 5000 ms runs it. Because it is driven by the 1 s progress
     * tick, the interval resolves to whole ticks.
     */
    private fun startMonitoringBehindLiveWindowPlayerPosition() {
        behindLiveWindowPositionMonitor?.let {
            val now = SystemClock.elapsedRealtime()
            val updateInterval =
                    playbackProperties.liveStreamMonitorConfiguration.monitoringTimeIntervalMs
            if ((now - it.monitoringStartTimeStampMs) >= updateInterval) {
                it.monitoringStartTimeStampMs = now
                it.checkMonitoringConditionsAndRestoreLiveWindowPositionIfRequired()
            }
        }
    }

    /**
     * Both notifier methods synchronize on this adapter. Starting always removes a pending tick
     * first, so repeated starts never run two chains at once.
     */
    @Synchronized
    private fun startPlaybackProgressNotifier() {
        stopPlaybackProgressNotifier()
        exoUIHandler.post(playbackProgressNotifier)
    }

    /**
     * The interval equals the timeout, so the timer only finishes once and onTick is ignored.
     * CountDownTimer needs a Looper on the thread that creates it.
     */
    private fun startWatchingBufferTimeout(bufferTimeoutMs: Long) {
        bufferTimeoutWatch = object : CountDownTimer(bufferTimeoutMs, bufferTimeoutMs) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                adapterLogger.warn { "Buffering did not end within $bufferTimeoutMs ms" }
            }
        }.start()
    }

    @Synchronized
    private fun stopPlaybackProgressNotifier() {
        exoUIHandler.removeCallbacks(playbackProgressNotifier)
    }

    private fun stopWatchingBufferTimeout() {
        // Gated on the same property that starts the timer in the buffering branch.
        takeIf { playbackProperties.preferredBufferTimeoutMs != null }?.also {
            adapterLogger.trace { "Stopped watching the buffer timeout" }
            bufferTimeoutWatch?.cancel()
        }
    }

    private fun toExoResizeMode(resizeMode: ResizeMode): Int{
        val exoResizeMode: Int =
                when (resizeMode) {
                    ResizeMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                    ResizeMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                    ResizeMode.ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
        return exoResizeMode
    }

    /**
     * Any unrecognized mode maps to FIT, the same as getResizeMode when no layout exists.
     */
    private fun toPlayerResizeMode(resizeMode: Int): ResizeMode{
        val playerResizeMode: ResizeMode =
                when (resizeMode) {
                    AspectRatioFrameLayout.RESIZE_MODE_FIT -> ResizeMode.FIT
                    AspectRatioFrameLayout.RESIZE_MODE_FILL -> ResizeMode.FILL
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> ResizeMode.ZOOM
                    else -> ResizeMode.FIT
                }
        return playerResizeMode
    }

    /**
     * The field is cleared even when the surface command is not available.
     */
    private fun unsetVideoSurface() {
        exoRenderingSurface?.let { surface ->
            adapterLogger.info { "Unsetting video surface $surface" }

            exoPlayer?.let { player ->
                if (player.J(27)) {
                    player.f(null)
                    adapterLogger.info { "Video surface unset" }
                } else {
                    adapterLogger.error { "Unsetting the video surface is not available" }
                }
            }
            exoRenderingSurface = null
        }
    }

    /**
     * TEXT is read from the player's current tracks. Other types come from currentPlayingTracks
     * and fall back to UNKNOWN until a selection or track change has been recorded.
     */
    override fun activeTrackVariant(type: TrackVariantInfo.Type): TrackVariantInfo {

        return when(type) {
            TrackVariantInfo.Type.TEXT -> {
               var trackVariantInfo: TrackVariantInfo = TrackVariantInfo.NONE

                    exoPlayer?.let { player->
                        val currentTracks = player.E()
                        currentTracks?.let {
                            val exoTrackType = type.toExoTrackType()

                            try {
                                // This may throw if we find no chosen tracks that match our type.
                                val typeSpecificTracks = it.d().first {
                                    it.h() && it.i() && it.f() == exoTrackType
                                }

                                for (i in 0 until typeSpecificTracks.a) {
                                    val isTrackSupported = typeSpecificTracks.l(i)
                                    val isTrackSelected = typeSpecificTracks.k(i)
                                    if (isTrackSupported && isTrackSelected) {
                                        val track = typeSpecificTracks.d(i)
                                        trackVariantInfo = buildTrackVariantInfo(type, track)
                                        break
                                    }
                                }
                            } catch (e: NoSuchElementException) { }
                        }
                    }
                trackVariantInfo
            }
            else -> currentPlayingTracks[type] ?: TrackVariantInfo.UNKNOWN
        }
    }

    /**
     * Returns an empty array until track mapping is available. mutableSetOf keeps insertion order
     * and drops equal entries.
     */
    override fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo> {
        val trackVariants =
            exoTrackSelector.o()?.let { mappedTrackInfo ->
                mutableSetOf<TrackVariantInfo>().apply {
                    val exoTrackType = type.toExoTrackType()

                    for (rendererIndex in 0 until mappedTrackInfo.d()) {
                        if (exoTrackType == mappedTrackInfo.e(rendererIndex)) {

                            val trackGroups = mappedTrackInfo.f(rendererIndex)
                            for (trackGroupIndex in 0 until trackGroups.a) {

                                val trackGroup = trackGroups.c(trackGroupIndex)
                                for (trackIndex in 0 until trackGroup.a) {

                                    val format = trackGroup.d(trackIndex)
                                    add(buildTrackVariantInfo(type, format))
                                }
                            }
                        }
                    }
                }.also { adapterLogger.trace { "Available track variants: $it" } }.toTypedArray<TrackVariantInfo>()
            } ?: arrayOf()

        return trackVariants
    }

    /**
     * Remove all items from the current media playlist.
     */
    override fun clearMediaPlaylist() {
        exoPlayerMediaPlaylistAdapter.clearMediaPlaylist()
    }

    /**
     * Runs on the main dispatcher, so dispose returns before anything is released. It does nothing
     * when no player exists.
     */
    override fun dispose() {
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                stopPlaybackProgressNotifier()

                drmSessionManager?.release()

                adapterLogger.trace { "Releasing the player" }
                player.release()

                adapterLogger.trace { "Removing the player listener" }
                player.o(exoPlayerListener)

                exoAnalyticsCollector.release()

                unsetVideoSurface()
                // The posted runnable runs after this coroutine finishes. By then exoPlayer is
                // null and unsetVideoSurface has already cleared exoRenderingSurface, so only the
                // view cleanup takes effect.
                disposeRenderingView()
                exoPlayer = null
                // Throws if createMediaSession never initialized the connector.
                mediaSessionConnector.N(null)
                mediaSession?.g()
                // Ensure all of Ima's underlying resources are released.
                exoPlayerIMAAdapter?.disposeAdsContext()
                listener.onEvent(110)
            }
        }
    }

    override fun getAdPlayerViews(): List<FrameLayout>? {
        return adPlayerViews
    }

    /**
     * Returns 0 when there is no player or the volume command is unavailable.
     */
    override fun getAudioVolume(): Float {
        var volume = 0f
        exoPlayer?.let { player ->
            if (player.J(22)) {
                volume = player.getVolume()
            }
        }
        return volume
    }

    internal fun getBufferedPercentage(): Int {
        return exoPlayer?.l() ?: 0
    }

    internal fun getBufferedPosition(): Long {
        // Returns 0 when no player exists.
        return exoPlayer?.let { it.t0() } ?: 0
    }

    override fun getCaptionSettingSelector(): CaptionSettingsSelector {
        return exoCaptionSettingsSelector
    }

    internal fun getContentDuration(): Long {
        return exoPlayer?.let { it.getContentDuration() } ?: 0
    }

    override fun getCurrentMediaPlaylistItem(): MediaPlaylistItem? {
        return exoPlayerMediaPlaylistAdapter.getCurrentMediaPlaylistItem()
    }

    override fun getCurrentMediaPlaylistItemIndex(): Int {
        return exoPlayerMediaPlaylistAdapter.getCurrentMediaPlaylistItemIndex()
    }

    internal fun getCurrentPlayerPosition(): Long {
        return exoPlayer?.let { player ->
            player.f0()
        } ?: 0
    }

    /**
     * Returns the dropped-to-keyframe count of the player, or `-1` if no player is available.
     */
    internal fun getDroppedToKeyframeCount(): Int {
        return exoPlayer?.let { player ->
            player.getDroppedToKeyframeCount()
        } ?: -1
    }

    override fun getMediaPlaylistItemAt(index: Int): MediaPlaylistItem? {
        return exoPlayerMediaPlaylistAdapter.getMediaPlaylistItemAt(index)
    }

    override fun getMediaPlaylistItemCount(): Int {
        return exoPlayerMediaPlaylistAdapter.getMediaPlaylistItemCount()
    }

    override fun getMediaSession(): MediaSessionCompat? {
        return mediaSession
    }

    override fun getMediaSessionToken(): MediaSessionCompat.Token {
        return mediaSessionConnector.a.d()
    }

    override fun getNextMediaPlaylistItemIndex(): Int {
        return exoPlayerMediaPlaylistAdapter.getNextMediaPlaylistItemIndex()
    }

    /**
     * Waits at most 5 seconds for the main-dispatcher read. On timeout, the value returned is
     * whatever playbackRate holds at that moment, 1.0 unless the coroutine has already written it.
     */
    @Throws(InterruptedException::class)
    override fun getPlaybackRate(): Float {
        var playbackRate = 1.0f
        exoPlayer?.let { player ->
            if (Thread.currentThread() != player.N().getThread()) {
                val playbackRateLatch = CountDownLatch(1)

                adaptedPlayerScope.launch {
                    playbackRate = player.b().a
                    playbackRateLatch.countDown()
                }
                playbackRateLatch.await(5, TimeUnit.SECONDS)
            }
            else {
                playbackRate = player.b().a
            }
        }
        return playbackRate
    }

    /**
     * Returns the playback statistics collected so far.
     */
    fun getPlaybackStats(): u0? = exoAnalyticsListener.g()

    override fun getPlayerView(): FrameLayout? {
        return exoRenderingFrame
    }

    override fun getPreferredMimeTypes(type: TrackVariantInfo.Type): Array<String>? {
        return exoPlayer?.let { player->
            val selectionParams = player.O()
            when(type) {
                TrackVariantInfo.Type.AUDIO -> selectionParams.s.toTypedArray()
                TrackVariantInfo.Type.VIDEO -> selectionParams.m.toTypedArray()
                else -> null
            }
        }
    }

    override fun getPreviousMediaPlaylistItemIndex(): Int {
        return exoPlayerMediaPlaylistAdapter.getPreviousMediaPlaylistItemIndex()
    }

    override fun getRawPlayer(): Any? {
        return exoPlayer
    }

    /**
     * Whether playback is repeated when the stream ends.
     *
     * @see setRepeatPlaybackOnStreamEnd
     */
    override fun getRepeatPlaybackOnStreamEnd(): Boolean {
        return repeatPlaybackOnStreamEnd
    }

    /**
     * Returns FIT until prepareRenderingView has run.
     */
    override fun getResizeMode(): ResizeMode {
        return when (aspectRatioFrameLayout) {
            null -> ResizeMode.FIT
            else -> toPlayerResizeMode(aspectRatioFrameLayout!!.getResizeMode())
        }

    }

    override fun getSubtitleView(): FrameLayout? {
        return exoSubtitleView
    }

    /**
     * Returns the average video frame processing offset of the player, or `-1` if no player is available.
     */
    internal fun getVideoFrameProcessingOffsetAverage(): Long {
        return exoPlayer?.let { player ->
            player.getVideoFrameProcessingOffsetAverage()
        } ?: -1
    }

    internal fun handleActiveTrackChanged(newlySelectedTrackVariantInfo: TrackVariantInfo) {
        currentPlayingTracks[newlySelectedTrackVariantInfo.type] = newlySelectedTrackVariantInfo
    }

    internal fun handleCuePoints(adCuePoints: List<Long>) {
        listener.onAuxiliaryEvent(209, adCuePoints)
    }

    /**
     * On ready, 102 is reported before the pending-seek 109, and both are reported before
     * notifyRendererStarted.
     */
    internal fun handleExoPlaybackStateChanged(playbackState: Int) {

        adapterLogger.trace { "Playback state changed: $playbackState" }

        when(playbackState) {
            1 -> { // Idle.
                // During recovery the idle state is expected, so it is not forwarded to the
                // listener.
                if (isPlayerInErrorRecoveryFlow) {
                    adapterLogger.trace { "Idle state ignored during playback recovery" }
                } else {
                    listener.onEvent(101)
                }
            }
            3 -> { // Ready.
                listener.onEvent(102)
                if (isSeekPending) {
                    isSeekPending = false
                    listener.onEvent(109)
                }

                notifyRendererStarted()

                audioPlaybackManager?.let { manager ->
                    manager.preparePlayerNotification(
                            audioPlayerProperties,
                            mediaSessionConnector.a.d()
                    )
                    manager.showNotification(isLive())
                }

            }
            2 -> { // Buffering.
                listener.onEvent(106)
                playbackProperties.preferredBufferTimeoutMs?.let {
                    startWatchingBufferTimeout(it.toLong())
                }
            }
            4 -> { // Ended.
                listener.onEvent(105)
            }
        }

        // Cancel buffer watching when not buffering.
        takeIf { playbackState != 2 }?.also {
            listener.onEvent(107)
            stopWatchingBufferTimeout()
        }
    }

    internal fun handleMediaItemTransition(mediaItem: Z?, reason: Int) {
        exoPlayerMediaPlaylistAdapter.handleMediaItemTransition(mediaItem, reason)
    }

    /**
     * Average bitrate weights each recorded segment by its duration over the total watch time. For
     * example, (2000000, 60000) and (4000000, 60000) over 120000 ms give 3000000. A zero total
     * watch time makes the Double divisions yield NaN or Infinity rather than throw.
     */
    internal fun handlePlaybackStatsReady(playbackStats: u0) {
        val totalWatchTimeMs = playbackStats.c().toDouble()
        val totalWatchTimeHours = totalWatchTimeMs / 3600000
        currentBitrate = bandwidthMeter.f()
        val currentTimestampMs = SystemClock.elapsedRealtime()
        // Closes the currently running bitrate segment so its time is counted in the average
        // below.
        bitrateSwitches.add(Pair(currentBitrate, currentTimestampMs - currentBitrateStartTimestampMs))
        val avgVideoBitrate = bitrateSwitches.fold(0.0) { acc, bitrateSwitch ->
            val weight = bitrateSwitch.second.toDouble() / totalWatchTimeMs
            acc + (bitrateSwitch.first.toDouble() * weight)
        }

        // The n > 0 guard keeps zero-rebuffer sessions at 0.0. For example, n = 3 over 1800000 ms
        // (0.5 h) gives 6 buffering events per hour.
        val bufferingRatio = if (playbackStats.n > 0) {
            val ratio = (playbackStats.d().toDouble() / totalWatchTimeMs)
            val bufferingCountPerHour = (playbackStats.n.toDouble() / totalWatchTimeHours)
            Pair(ratio, bufferingCountPerHour)
        } else Pair(0.0, 0.0)

        val statsInfo = streamInformation.copy(
            sessionStartupTimeMs = sessionStartupMs,
            averageVideoBitrate = avgVideoBitrate,
            bufferingCountPerHour = bufferingRatio.second,
            bufferingRatio = bufferingRatio.first,
            totalPausedTimeMs = exoAnalyticsListener.f().d(),
            bufferingCount = exoAnalyticsListener.f().n,
            videoFrameProcessingOffsetAverage = getVideoFrameProcessingOffsetAverage(),
            droppedToKeyFrameCount = exoPlayer?.getDroppedToKeyframeCount() ?: -1,
            droppedVideoFrameCount = exoAnalyticsListener.f().c(),
            droppedVideoFrameCountCurrentPlayer = exoAnalyticsListener.f().b(),
            maximumRebufferDurationMs = exoAnalyticsListener.f().f(),
            totalRebufferCount = exoAnalyticsListener.f().e()
        )
        listener.onAuxiliaryEvent(206, statsInfo)
        streamInformation = statsInfo
    }

    internal fun handleSeekProcessed() {
        adapterLogger.trace { "Seek processed" }
    }

    internal fun handleSuppressionReasonChanged(reason: Int) {
        when (reason) {
            0 -> {
                // Playback is no longer suppressed: report playing if the player is ready and playing.
                exoPlayer?.let { player ->
                    if (player.getPlaybackState() == 3 && player.isPlaying()) {
                        listener.onEvent(103)
                    }
                }
            }
            1 -> {
                adapterLogger.info { "Playback suppressed due to a transient audio focus loss" }
            }
        }
    }

    /**
     * Records the time spent at the previous bitrate and switches to [bitrate].
     */
    internal fun handleVideoBitrateChanged(bitrate: Long) {
        // A zero currentBitrate means notifyRendererStarted has not run yet, so changes reported
        // before first playback are not recorded. Example: 2000000 from 10000 ms to 40000 ms
        // appends (2000000, 30000).
        if (currentBitrate == 0L) {
            // Exoplayer is reporting before playing.
            return
        }
        val currentTimestampMs = SystemClock.elapsedRealtime()
        bitrateSwitches.add(Pair(currentBitrate, currentTimestampMs - currentBitrateStartTimestampMs))
        currentBitrate = bitrate
        currentBitrateStartTimestampMs = currentTimestampMs
    }

    override fun hasNextMediaPlaylistItem(): Boolean {
        return exoPlayerMediaPlaylistAdapter.hasNextMediaPlaylistItem()
    }

    override fun hasPreviousMediaPlaylistItem(): Boolean {
        return exoPlayerMediaPlaylistAdapter.hasPreviousMediaPlaylistItem()
    }

    override fun isLive(): Boolean {
        return isLiveStream
    }

    override fun isPlayingAd(): Boolean {
        return isPlayingAd
    }

    override fun isPlayingAudioStream(): Boolean {
        var exist = false
        exoPlayer?.let {
            if (it.J(30)) {
                val currentTracks = it.E()
                // Any video track means this is not an audio-only stream.
                if (currentTracks.c(2)) {
                    return false
                }
                for (trackGroup in currentTracks.d()) {
                    if (1 == trackGroup.f()
                            && (trackGroup.i() && trackGroup.h())) {
                        return true
                    }
                }
            }
        }
        return exist
    }

    /**
     * The timestamp is taken before anything else so sessionStartupMs covers player creation and
     * preparation. maybeCreatePlayer does nothing on repeated calls, so the first player and its
     * settings are kept.
     */
    override fun load() {
        sessionLoadStartTimestampMs = SystemClock.elapsedRealtime()
        maybeCreatePlayer()

        if (!isHandlingPlaylist) {
            // Built on the caller's thread, outside the coroutine, so the DRM session manager is
            // created there too.
            mediaSource = buildMediaSource()
            adaptedPlayerScope.launch {
                // Wrap the media source with client side ads, if an ads loader is available.
                exoPlayerIMAAdapter?.clientSideAdsLoader?.let { adsLoader ->
                    this@ExoPlayerAdapter.mediaSource = this@ExoPlayerAdapter.mediaSource?.let { source ->
                        exoPlayerIMAAdapter?.composeAdsMediaSource(adsLoader, source)
                    }
                }

                exoPlayer?.let { player ->

                    this@ExoPlayerAdapter.mediaSource?.let {
                        val initialStartTimeMs = playbackProperties.initialStartTimeMs
                        // -1 means no initial start time, so the source is set without a start
                        // position.
                        if (initialStartTimeMs != -1L) {
                            player.R(it, initialStartTimeMs)
                            adapterLogger.trace { "Starting playback at $initialStartTimeMs ms" }

                        } else {
                            player.n(it)
                        }
                    }

                    // The state listener is registered only here, just before p(). State changes
                    // from preparation reach handleExoPlaybackStateChanged, while earlier ones do
                    // not.
                    player.h0(exoPlayerListener)
                    player.p()

                    prepareRenderingView()
                    createMediaSession()
                }
            }
        }

        // Handling playlist load
        else {
            exoPlayer?.let { player ->
                adaptedPlayerScope.launch {
                    // The playlist adapter receives this adapter before the listener is registered
                    // and p() is called.
                    exoPlayerMediaPlaylistAdapter.setPlayerContext(this@ExoPlayerAdapter)
                    player.h0(exoPlayerListener)
                    player.p()

                    prepareRenderingView()
                    createMediaSession()
                }
            }
        }
    }

    override fun moveMediaPlaylistItem(currentIndex: Int, newIndex: Int) {
        exoPlayerMediaPlaylistAdapter.moveMediaPlaylistItem(currentIndex, newIndex)
    }

    internal fun onCues(cues: List<b>) {
        adapterLogger.trace( { "Active text type is of : ${activeTrackVariant(TrackVariantInfo.Type.TEXT).mimeType}" } )

        if (shouldOverrideCues(cues)) {
            // Rebuild each cue with an unset line and position, copying its other properties.
            val adjustedCues = cues.map {
                b.b().apply {
                    h(-3.4028235E+38f, it.q)
                    k(-3.4028235E+38f)
                    g(it.l)
                    i(it.h)
                    j(it.d)
                    q(it.p, it.o)
                    l(it.j)
                    m(it.r)
                    n(it.k)
                    p(it.c)
                    r(it.q)

                    it.e?.let { bitmap -> f(bitmap) }

                    it.a?.let { text -> o(text) }
                }.a()
            }

            exoSubtitleView?.setCues(adjustedCues)
        } else {
            exoSubtitleView?.setCues(cues)
        }
    }

    override fun pause() {
        adaptedPlayerScope.launch {
            exoPlayer?.pause()
            // Set after pause() on the main dispatcher. handleLiveResume reads it on the same
            // dispatcher.
            isPlaybackPaused = true
        }
    }

    /**
     * handleLiveResume must run before play(), so the live position is restored before playback
     * resumes.
     */
    override fun play() {
        adaptedPlayerScope.launch {
            exoPlayer?.let {
                handleLiveResume(it)
                it.play()
                notifyRendererStarted()
            }
        }
    }

    override fun removeMediaPlaylistItem(index: Int) {
        exoPlayerMediaPlaylistAdapter.removeMediaPlaylistItem(index)
    }

    override fun removeMediaPlaylistItems(fromIndex: Int, toIndex: Int) {
        exoPlayerMediaPlaylistAdapter.removeMediaPlaylistItems(fromIndex, toIndex)
    }

    override fun replaceMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem){
        exoPlayerMediaPlaylistAdapter.replaceMediaPlaylistItem(index, mediaPlaylistItem)
    }


    /**
     * During an ad only the position is stored and seekPreference is dropped. The stored value is
     * later replayed through maybeSeek with the current seek parameters. A second seek during the
     * same ad overwrites the first, so only the latest position survives.
     */
    override fun seek(seekPositionMs: Long, seekPreference: SeekPreference?) {
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                when {
                    // Defer the seek until the ad has finished.
                    player.isPlayingAd() -> deferredSeekPositionMs = seekPositionMs
                    else -> {
                        when {
                            null != seekPreference -> maybeSeekWithSeekPreference(seekPositionMs, seekPreference)
                            else -> maybeSeek(seekPositionMs)
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag is set on the caller's thread and consumed by the coroutine. During an ad it stays
     * set and notifyCurrentPlaybackType applies it once content resumes. Repeated calls before it
     * is consumed collapse into one seek.
     */
    override fun seekBack() {
        // Mark an incremental seek back as pending.
        isIncrementalSeekBack = true
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                when {
                    player.isPlayingAd() -> {}
                    else -> maybeIncrementalSeek()
                }
            }
        }
    }

    /**
     * Same pending-flag handling as seekBack, in the forward direction.
     */
    override fun seekForward() {
        // Mark an incremental seek forward as pending.
        isIncrementalSeekForward = true
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                when {
                    player.isPlayingAd() -> {}
                    else -> maybeIncrementalSeek()
                }
            }
        }
    }


    /**
     * Seeks to a position in milliseconds in the specified media item.
     *
     * @param mediaItemIndex The index of the media item.
     * @param positionMs The seek position in the specified media item.
     */
    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        exoPlayerMediaPlaylistAdapter.seekTo(mediaItemIndex, positionMs)
    }

    override fun seekToLiveEdge() {
        adaptedPlayerScope.launch {
            exoPlayer?.let {
                when {
                    isLive() -> it.s()
                    else -> adapterLogger.warn { "Seek to live edge ignored, the stream is not live" }
                }
            }
        }
    }

    override fun seekToNextMediaPlaylistItem() {
        exoPlayerMediaPlaylistAdapter.seekToNextMediaPlaylistItem()
    }

    override fun seekToPreviousMediaPlaylistItem() {
        exoPlayerMediaPlaylistAdapter.seekToPreviousMediaPlaylistItem()
    }

    fun setAdPlayerViews(adPlayerViews: List<FrameLayout>?) {
        this.adPlayerViews = adPlayerViews
    }

    /**
     * Throws IllegalStateException for a null tag URL. Must run before load's coroutine for ads to
     * be composed into the source.
     */
    override fun setAdsContext(adRequest: AdRequest, adEventListener: AdEventListener) {
        if (null == adRequest.adTagUrl) {
            throw IllegalStateException("Ad request's tag URL cannot be null")
        }
        exoPlayerIMAAdapter = ExoPlayerIMAAdapter(this).apply { setAdsContext(adRequest, adEventListener) }
    }

    /**
     * Calls from another thread are launched on the main dispatcher and applied asynchronously.
     * Same-thread calls apply immediately.
     */
    override fun setAudioVolume(volume: Float) {
        exoPlayer?.let { player ->
            if (player.J(24)) {
                // Run on the player's thread when called from another thread.
                if (Thread.currentThread() != player.N().getThread()) {
                    adaptedPlayerScope.launch {
                        player.d(volume)
                    }
                }
                else {
                    player.d(volume)
                }
            }
        }
    }

    override fun setMediaSession(mediaSession: MediaSessionCompat?) {
        this.mediaSession = mediaSession
    }

    /**
     * Rates of zero or below, for example 0 or -1, are ignored without notice.
     */
    override fun setPlaybackRate(rateFactor: Float) {
        takeIf { rateFactor > 0 }?.also {
            exoPlayer?.let { player ->
                val exoPlaybackParams = x0(rateFactor)
                // Run on the player's thread when called from another thread.
                if (Thread.currentThread() != player.N().getThread()) {
                    adaptedPlayerScope.launch {
                        player.c(exoPlaybackParams)
                    }
                }
                else {
                    player.c(exoPlaybackParams)
                }
            }
        }
    }

    /**
     * Like the other preference setters, this does nothing before load creates the player.
     */
    override fun setPreferredBitrateThresholds(maxBitrate: Int, minBitrate: Int) {
        exoPlayer?.let { player ->
            player.k(player.O()
                .B()
                .H(maxBitrate)
                .I(minBitrate)
                .A())
        }
    }

    /**
     * @param type the track type to apply on
     * @param preferredMimeTypes the preferred mime types for that track type.
     *
     */
    override fun setPreferredMimeTypes(type: TrackVariantInfo.Type, preferredMimeTypes: Array<String>) {
        // Replaces the mime preferences given at construction for the same track type.
        exoPlayer?.let { player->
            val trackSelectionParameters = player.O().B()

            when (type) {
                TrackVariantInfo.Type.VIDEO -> {
                    trackSelectionParameters.R(*preferredMimeTypes)
                    adapterLogger.trace { "Preferred video mime types: ${preferredMimeTypes.joinToString()}" }
                }
                TrackVariantInfo.Type.AUDIO -> {
                    trackSelectionParameters.M(*preferredMimeTypes)
                    adapterLogger.trace { "Preferred audio mime types: ${preferredMimeTypes.joinToString()}" }
                }
                else -> {}
            }

            player.k(trackSelectionParameters.A())
        }
    }

    override fun setPreferredPeakBitrateThreshold(type: TrackVariantInfo.Type, peakBitrate: Int) {
        exoPlayer?.let { player ->
            when(type) {
                TrackVariantInfo.Type.AUDIO -> player.k(player.O().B().G(peakBitrate).A())
                TrackVariantInfo.Type.VIDEO -> player.k(player.O().B().H(peakBitrate).A())
                else -> adapterLogger.warn { "Peak bitrate threshold is not supported for $type" }
            }
        }
    }

    override fun setPreferredTrackVariant(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {

        exoPlayer?.let { player ->
            adapterLogger.trace { "Preferred track variant: $variantInfo" }

            when (type) {
                TrackVariantInfo.Type.VIDEO, TrackVariantInfo.Type.AUDIO -> {
                    when (variantInfo) {
                        // For video and audio, NONE clears the overrides instead of selecting a
                        // track.
                        TrackVariantInfo.NONE -> clearTrackSelectionOverrides(type)
                        else -> setTrackSelectionOverride(type, variantInfo)
                    }
                }
                TrackVariantInfo.Type.TEXT -> {
                    when (variantInfo) {
                        TrackVariantInfo.NONE -> {
                            player.k(player.O().B().N(null).T(type.toExoTrackType(), true).A())
                            clearTrackSelectionOverrides(type)

                            currentPlayingTracks[type] = TrackVariantInfo.NONE
                        }
                        else -> {
                            // Language preferences overrides all other text track overrides.
                            if (variantInfo.languageCode != TrackVariantInfo.UNKNOWN.languageCode) {
                                player.k(player.O().B().N(variantInfo.languageCode).T(type.toExoTrackType(), false).A())
                            } else {
                                // No preferred language: apply an override on the requested track instead.
                                player.k(player.O().B().S(true).N(TrackVariantInfo.UNKNOWN.languageCode).A())

                                setTrackSelectionOverride(type, variantInfo)
                            }
                        }
                    }
                }
                TrackVariantInfo.Type.UNKNOWN -> {
                    adapterLogger.error { "Cannot set a preferred track variant for an unknown track type" }
                }
                else -> {}
            }
        }
    }

    override fun setRepeatMode(enableRepeatMode: Boolean, repeatTimeLine: Boolean) {
        exoPlayerMediaPlaylistAdapter.setRepeatMode(enableRepeatMode , repeatTimeLine)
    }

    override fun setRepeatPlaybackOnStreamEnd(repeatPlaybackOnStreamEnd: Boolean) {
        this.repeatPlaybackOnStreamEnd = repeatPlaybackOnStreamEnd
    }

    override fun setResizeMode(resizeMode: ResizeMode) {
        exoUIHandler.post { aspectRatioFrameLayout?.resizeMode = toExoResizeMode(resizeMode) }
    }

    override fun setShuffleMode(enableShuffleMode: Boolean, shuffledIndices: IntArray?, randomSeed: Long?) {
        exoPlayerMediaPlaylistAdapter.setShuffleMode(enableShuffleMode, shuffledIndices, randomSeed)
    }

    override fun setSubtitleBottomMarginPosition(subtitleBottomMarginPosition: Int) {
        this.subtitleBottomMarginPosition = subtitleBottomMarginPosition
        exoCaptionSettingsSelector.setSubtitleBottomMarginPosition(subtitleBottomMarginPosition)
    }

    /**
     * A format matches only if it is supported, has the same id, and matches on mime type or
     * codecs. Blank or UNKNOWN codecs and an UNKNOWN mime type never match, so such a variant
     * selects nothing.
     */
    private fun setTrackSelectionOverride(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {
        exoPlayer?.let { player->
            var isCodecValidCheck = false
            var isMimeTypeValidCheck = false

            variantInfo.codecs.takeIf { !it.isBlank() && it != TrackVariantInfo.UNKNOWN.codecs }?.also { isCodecValidCheck = true }
            variantInfo.mimeType.takeIf { it != TrackVariantInfo.UNKNOWN.mimeType }?.also { isMimeTypeValidCheck = true }

            exoTrackSelector.o()?.also { mappedTrackInfo ->
                val exoTrackType = type.toExoTrackType()
                val rendererCount = mappedTrackInfo.d()

                for (rendererIndex in 0 until rendererCount) {
                    if (exoTrackType == mappedTrackInfo.e(rendererIndex)) {

                        val trackGroups = mappedTrackInfo.f(rendererIndex)
                        val trackGroupCount = trackGroups.a
                        var isTrackSelectionApplied = false

                        for (trackGroupIndex in 0 until trackGroupCount) {
                            val trackGroup = trackGroups.c(trackGroupIndex)
                            val trackCount = trackGroup.a

                            for (trackIndex in 0 until trackCount) {
                                val format = trackGroup.d(trackIndex)
                                val isSupportedFormat = 4 == mappedTrackInfo.g(rendererIndex, trackGroupIndex, trackIndex)
                                val isFormatId = format.a == variantInfo.id
                                val isFormatMimeType = isMimeTypeValidCheck && (format.m == variantInfo.mimeType)
                                val isFormatCodec = isCodecValidCheck && (format.j == variantInfo.codecs)

                                if (isSupportedFormat && isFormatId && (isFormatMimeType || isFormatCodec)) {
                                    adapterLogger.info { "Selecting track $format" }

                                    val trackGroupForRenderer = trackGroups.c(trackGroupIndex)
                                    val trackIndexForRenderer = trackGroupForRenderer.e(format)

                                    player.k(player.O().B().J(w(trackGroupForRenderer, trackIndexForRenderer)).A())

                                    val newlySelectedFormat = trackGroupForRenderer.d(trackIndexForRenderer)
                                    // The cache is updated as soon as the override is requested,
                                    // without waiting for the player to report the change.
                                    currentPlayingTracks[type] = buildTrackVariantInfo(type, newlySelectedFormat)
                                    isTrackSelectionApplied =  true
                                    break
                                }
                            }

                            // This break leaves only the current renderer. A later renderer of the
                            // same type can still apply its own override.
                            if (isTrackSelectionApplied)
                                break
                        }
                    }
                }
            }
        }
    }

    internal fun setVideoSurfaceView() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Setting video surface view $view" }

            exoPlayer?.let { player ->
                if (player.J(27)) {
                    player.t(view as SurfaceView)
                    adapterLogger.info { "Video surface view set" }
                } else {
                    adapterLogger.error { "Setting a video surface view is not available" }
                }
            }
        })
    }

    internal fun setVideoTextureView() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Setting video texture view $view" }

            exoPlayer?.let { player ->
                if (player.J(27)) {
                    player.Q(view as TextureView)
                    adapterLogger.info { "Video texture view set" }
                } else {
                    adapterLogger.error { "Setting a video texture view is not available" }
                }
            }
        })
    }

    /**
     * The audio service is stopped on the caller's thread, while the player is stopped later on
     * the main dispatcher.
     */
    override fun stop() {
        audioPlaybackManager?.apply {
            stopAndUnBindService()
            hidePlayerNotification()
        }

        adaptedPlayerScope.launch {
            stopPlaybackProgressNotifier() // Stop the playback progress notifier.
            exoPlayer?.stop()
                    ?: listener.onEvent(101) // No player loaded yet, report the idle state directly.
        }
    }

    internal fun unsetVideoSurfaceView() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Unsetting video surface view $view" }

            exoPlayer?.let { player ->
                if (player.J(27)) {
                    player.t(null)
                    adapterLogger.info { "Video surface view unset" }
                } else {
                    adapterLogger.error { "Unsetting the video surface view is not available" }
                }
            }
        })
    }

    internal fun unsetVideoTextureView() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Unsetting video texture view $view" }

            exoPlayer?.let { player ->
                if (player.J(27)) {
                    player.Q(null)
                    adapterLogger.info { "Video texture view unset" }
                } else {
                    adapterLogger.error { "Unsetting the video texture view is not available" }
                }
            }
        })
    }

    override fun updateMediaMetadata(mediaMetadata: MediaMetadata) = setMetadataToMediaSession(mediaMetadata)

    /**
     * Holds the handler and adapter weakly, so a queued tick does not keep the adapter alive. The
     * chain reschedules itself every interval until stopPlaybackProgressNotifier removes it or a
     * reference is cleared.
     */
    private class ExoProgressNotifier(handler: Handler, player: ExoPlayerAdapter, private val updateIntervalInMillis: Long): Runnable {
        private val weakHandler = WeakReference(handler)
        private val weakPlayer = WeakReference(player)

        override fun run() {
            // Progress runs first because it refreshes isPlayingAd and contentPosition before the
            // type and stream information are reported.
            weakPlayer.get()?.notifyCurrentPlaybackProgress()
            weakPlayer.get()?.notifyCurrentPlaybackType()
            weakPlayer.get()?.notifyCurrentStreamInformation()
            weakHandler.get()?.postDelayed(this, updateIntervalInMillis)
        }
    }
}

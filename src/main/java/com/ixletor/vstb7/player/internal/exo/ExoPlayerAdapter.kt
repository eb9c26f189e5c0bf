/*
 * Wraps one ExoPlayer instance behind the PlayerAdapter and MediaPlaylistControllable contracts,
 * turning client calls into player operations and player callbacks into listener events. load()
 * creates the player lazily, then either builds a single media source (wrapped for client-side ads
 * when an ads loader exists) or hands item control to the playlist adapter, and afterwards
 * inflates the rendering frame and starts a media session. Most client calls are launched on a
 * main-thread coroutine scope, and view work is posted to a main-looper handler. The internal
 * handle* methods take player state, error, cue, bitrate and statistics callbacks and drive seek
 * bookkeeping, recovery retries, buffer-timeout watching and stream statistics. A self-reposting
 * Runnable reports position, ad/content type and stream info about once a second until stopped or
 * disposed.
 */
package com.ixletor.vstb7.player.internal.exo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadata
import android.os.Bundle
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
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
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
import com.ixletor.vstb7.player.error.PlayerErrorCodes
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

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
    override var repeatPlaybackOnStreamEnd: Boolean,
    private val exoPlayerMediaPlaylistAdapter: ExoPlayerMediaPlaylistAdapter,
    internal val adapterLogger: Logger = defaultAdapterLogger
    ) : PlayerAdapter,
    MediaPlaylistControllable {

    /**
     * Seek parameters fixed when the player is created; maybeSeekWithSeekPreference compares a
     * per-call preference against this value and puts it back on the player after a one-off seek.
     */
    private var preferredSeekParameters: SeekParameters = SeekParameters.DEFAULT
    /**
     * Analytics collector handed to the player builder; the stats listener and an event logger are
     * attached to it in maybeCreatePlayer, and dispose releases it.
     */
    private val exoAnalyticsCollector = DefaultAnalyticsCollector(Clock.DEFAULT)
    /**
     * Built with false as its first argument, so no per-event history is kept; its callback
     * receives this adapter, and combinedPlaybackStats is read on every progress tick and when
     * final stats are reported.
     */
    private val exoAnalyticsListener = PlaybackStatsListener(false, ExoPlaybackStatsListener(this, adapterLogger))

    /**
     * Last statistics snapshot sent to the listener; both update paths copy it and assign the
     * copy, so any field one path does not set keeps the value the other path last wrote.
     */
    internal var streamInformation: StreamInformation = StreamInformation()
    /**
     * Null until load() runs maybeCreatePlayer and again after dispose(); nearly every method
     * guards with ?.let, so calls made before load or after dispose do nothing.
     */
    internal var exoPlayer: ExoPlayer? = null
    /**
     * Holds the client-supplied Surface only while it is attached; unsetVideoSurface detaches and
     * clears it.
     */
    private var exoRenderingSurface: Surface? = null
    /**
     * Either a SurfaceView created by this adapter or the client's renderingView, chosen in
     * prepareRenderingView.
     */
    internal var exoRenderingView: View? = null
    /**
     * Inflated on the main thread in prepareRenderingView and exposed as playerView;
     * disposeRenderingView sets it back to null.
     */
    private var exoRenderingFrame: FrameLayout? = null // Final layout given by the player to display UI.
    /**
     * When non-null, applied to the aspect-ratio frame each time the rendering view is prepared.
     */
    private var exoRenderingFrameLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Child of the inflated frame that holds the video view at index 0; resizeMode reads it and
     * setResizeMode writes it, and while it is null the reported mode is FIT.
     */
    internal var aspectRatioFrameLayout: AspectRatioFrameLayout? = null
    /**
     * A new SubtitleView is created on each prepareRenderingView call; onCues pushes cues to
     * whichever one is current.
     */
    private var exoSubtitleView: SubtitleView? = null

    /**
     * Buffer durations come from playback properties in min, max, initial-playback, after-rebuffer
     * order; the allocator trims on reset and hands out 65536-byte segments, and with time not
     * prioritised over size, loading can stop at the byte target before the minimum duration is
     * buffered.
     */
    private var exoLoadControl: DefaultLoadControl = DefaultLoadControl.Builder().setAllocator(DefaultAllocator(true, 65536))
            .setBufferDurationsMs(
                    playbackProperties.preferredMinBufferDurationMs,
                    playbackProperties.preferredMaxBufferDurationMs,
                    playbackProperties.preferredInitialBufferDurationMs,
                    playbackProperties.preferredBufferDurationAfterRebufferMs)
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()
    /**
     * Retry policy for failed loads, seeded with the preferred minimum retry count and passed to
     * createDataSource.
     */
    private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy(playbackProperties.preferredMinLoadableRetryCount)
    /**
     * Counts recovery attempts over the adapter's lifetime; it is only ever incremented, so once
     * it reaches preferredMaxPlaybackRecoveryRetryCount every later error goes straight to
     * onError.
     */
    private var currentErrorCount = 0
    /**
     * True from playbackRecoveryStarted until playbackRecoveryEnded; while set, IDLE states are
     * not reported and the next position change ends the flow.
     */
    private var isPlayerInErrorRecoveryFlow = false
    /**
     * Set by pause() and consumed by handleLiveResume on the next play(), where it decides whether
     * a live stream may be moved back toward the live edge.
     */
    internal var isPlaybackPaused = false
    /**
     * Content position captured on the previous progress tick; recovery seeks back to it for
     * non-live streams and compares it with the new position to detect that playback moved again.
     */
    private var contentPosition: Long = 0L
    /**
     * Written on the main thread at each progress tick from player.isPlayingAd and read by the
     * isPlayingAd getter from any thread; volatile makes the latest write visible there, at the
     * cost of lagging the player by up to one tick.
     */
    @Volatile
    private var isPlayingAdNow: Boolean = false // Is set and used by a second thread.

    /**
     * Set when a seek is issued and cleared on the next ready state, which then reports EV_PLAYBACK_SEEK_END.
     */
    private var isSeekPending: Boolean = false
    /**
     * Set at once by seekForward/seekBack on the caller's thread and cleared by whichever of
     * maybeIncrementalSeek or maybeSeek runs next; a request made during an ad stays set until the
     * first content progress tick.
     */
    private var isIncrementalSeekForward: Boolean = false
    private var isIncrementalSeekBack: Boolean = false
    /**
     * Captured from isCurrentMediaItemLive when rendering starts and backing isLive, so before the
     * first render every live check in this class treats the stream as not live.
     */
    private var isLiveStream: Boolean = false
    /**
     * Position of a seek requested while an ad was playing; 0 means no deferred seek, and it is
     * consumed on the first progress tick that sees content.
     */
    private var deferredSeekPositionMs: Long = 0L
    /**
     * Created once, in notifyRendererStarted, when live monitoring is enabled and the stream is
     * live and dynamic; polled on progress ticks at the configured interval.
     */
    private var behindLiveWindowPositionMonitor: BehindLiveWindowPositionMonitor? = null
    /**
     * Frames supplied through setAdPlayerViews and exposed unchanged as adPlayerViews.
     */
    private var adPlayerViewList: List<FrameLayout>? = null
    /**
     * Main-looper handler used for view inflation, media-source events and the progress notifier
     * loop.
     */
    internal val exoUIHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Launches from this scope run on the main thread, so client calls from any thread reach the
     * player there; each launch returns at once, so its effect happens asynchronously after the
     * calling method has returned.
     */
    internal val adaptedPlayerScope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Player listener attached in load() after the media source is set and detached in dispose().
     */
    private val exoPlayerListener: ExoPlayerListener = ExoPlayerListener(this, adapterLogger, listener)
    /**
     * Serves as player listener, analytics listener, media-source event listener and surface
     * callback, all attached in this class.
     */
    private val exoPlayerComponentListener: ExoPlayerComponentListener = ExoPlayerComponentListener(this, adapterLogger, listener)
    /**
     * Runs the progress, playback-type and stream-info notifications, then reposts itself after
     * 1000 ms.
     */
    private val playbackProgressNotifier = ExoProgressNotifier(
            exoUIHandler, this, TimeUnit.SECONDS.toMillis(1))
    /**
     * Used only as the parent during inflation (not attached), so the inflated frame's layout
     * params resolve against a FrameLayout.
     */
    internal var exoRenderingFrameParent = FrameLayout(appContext)
    /**
     * Gets each new subtitle view and the bottom margin so caption styling applies to the current
     * view.
     */
    private var exoCaptionSettingsSelector = ExoCaptionSettingsSelector()
    /**
     * Created by setAdsContext; when it exposes a client-side ads loader, load() wraps the media
     * source with it.
     */
    private var exoPlayerIMAAdapter: ExoPlayerIMAAdapter? = null
    /**
     * Built in load() for single-source playback and reused by playback recovery to reset a live
     * stream; stays null in playlist mode.
     */
    private var mediaSource: MediaSource? = null
    /**
     * elapsedRealtime at load(); startup time is measured from here to the moment playback is
     * first seen playing.
     */
    private var sessionLoadStartTimestampMs = 0L
    internal var isAppInForeground = true
    /**
     * Bitrate whose time span is being measured; 0 means no span has started, so bitrate changes
     * reported before the first render are ignored.
     */
    private var currentBitrate = 0L
    /**
     * elapsedRealtime when currentBitrate began; each bitrate change or final stats report closes
     * the span and starts a new one.
     */
    private var currentBitrateStartTimestampMs = 0L
    /**
     * Last explicitly selected variant per track type; activeTrackVariant reads it for every type
     * except TEXT, which is read live from the player.
     */
    private val currentPlayingTracks = mutableMapOf<TrackVariantInfo.Type, TrackVariantInfo>()
    /**
     * -1 until the first render; recomputed whenever notifyRendererStarted sees the player
     * playing, so it measures load() to the latest such moment.
     */
    private var sessionStartupMs = -1L // msec
    /**
     * One HTTP factory, built with the connect/read timeouts, user agent and custom headers, is
     * shared by content loading, the DRM license provider and createDataSource.
     */
    private var httpDataSourceFactory: HttpDataSource.Factory = createHttpDataSourceFactory(
            appContext,
            networkStack,
            playbackProperties.preferredConnectTimeoutMs,
            playbackProperties.preferredReadTimeoutMs,
            userAgent,
            customHeaders)
    /**
     * Built lazily by buildMediaSource and released in dispose().
     */
    private var drmSessionManager: DefaultDrmSessionManager? = null
    /**
     * Negative means no margin was set; any value of 0 or more makes shouldOverrideCues return
     * true for every cue list.
     */
    private var subtitleBottomMarginPosition: Int = -1 // Keep default value as negative here.

    /**
     * Assigned inside the createMediaSession coroutine; reading it earlier throws
     * UninitializedPropertyAccessException, so mediaSessionToken, updateMediaMetadata, the READY
     * notification path and dispose rely on load() having reached that point.
     */
    private lateinit var mediaSessionConnector: MediaSessionConnector
    internal var exoMediaSourceFactory: DefaultMediaSourceFactory
    private var audioPlaybackManager: AudioPlaybackManager? = null
    internal val bandwidthMeter: DefaultBandwidthMeter
    private val exoTrackSelector: DefaultTrackSelector
    /**
     * Fixed at construction: true when the playlist adapter already holds items, which makes
     * load() skip building its own media source.
     */
    private var isHandlingPlaylist: Boolean = false
    /**
     * Timeline window captured at play time so a later resume can compare the live position with
     * it.
     */
    private var latestWindow: Timeline.Window? = null
    /**
     * Pairs of (bitrate, milliseconds spent at it), appended on each switch and on each final
     * stats report; the list only grows and feeds the time-weighted average bitrate.
     */
    private var bitrateSwitches: MutableList<Pair<Long, Long>> = mutableListOf()

    init {
        // Audio player properties turn on background audio: the service is started here, the
        // player later gets a network wake lock, and each READY state refreshes the player
        // notification.
        if (audioPlayerProperties != null) {
            audioPlaybackManager = AudioPlaybackManager(this)
            audioPlaybackManager?.startAndBindService()
        }

        // Media source factory sharing the http data source factory with the DRM session manager provider.
        val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(httpDataSourceFactory)
        val dataSourceFactory = DefaultDataSource.Factory(appContext, httpDataSourceFactory)
        // DefaultDataSource.Factory wraps the HTTP factory so non-HTTP URIs such as files, assets
        // and content URIs load through the same factory.
        exoMediaSourceFactory = DefaultMediaSourceFactory(appContext).setDataSourceFactory(dataSourceFactory).setDrmSessionManagerProvider(drmSessionManagerProvider)

        // If intialBitrateEstimate provided and override.
        bandwidthMeter = DefaultBandwidthMeter.Builder(appContext)
                .also { builder ->
                    playbackProperties.preferredInitialNetworkBandwidth?.let { builder.setInitialBitrateEstimate(it) }
                }
                .build()

        // Adaptive track selection settings.
        val trackSelectionParametersBuilder = AdaptiveTrackSelection.Factory(
                this.playbackProperties.preferredMinDurationForQualityIncreaseMs
                        ?: 10000,
                this.playbackProperties.preferredMaxDurationForQualityDecreaseMs
                        ?: 25000,
                this.playbackProperties.preferredMinDurationToRetainAfterDiscardMs
                        ?: 25000,
                this.playbackProperties.preferredBandwidthFraction
                        ?: 0.7f,
                this.playbackProperties.preferredBufferedFractionToLiveEdgeForQualityIncrease
                        ?: 0.75f,
                Clock.DEFAULT
                )

        // Null adaptive properties fall back to 10000 ms before raising quality, 25000 ms before
        // lowering it, 25000 ms retained after discard, a 0.7 bandwidth fraction and a 0.75
        // buffered fraction to the live edge; with 0.7, a 5 Mbps estimate lets the selector
        // consider variants up to about 3.5 Mbps.
        exoTrackSelector = DefaultTrackSelector(appContext, trackSelectionParametersBuilder)

        // A playlist adapter that already holds items means the playlist drives playback.
        if (exoPlayerMediaPlaylistAdapter.mediaPlaylistItems != null) {
            // From here on, load() only gives the playlist adapter this adapter as context and
            // prepares the player.
            isHandlingPlaylist = true
        }
    }

    /**
     * Playlist editing and navigation methods delegate straight to the playlist adapter; this
     * class keeps no copy of the items.
     */
    override fun addMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {
        exoPlayerMediaPlaylistAdapter.addMediaPlaylistItem(index, mediaPlaylistItem)
    }

    override fun addMediaPlaylistItems(index: Int, mediaPlaylistItems: List<MediaPlaylistItem>) {
        exoPlayerMediaPlaylistAdapter.addMediaPlaylistItems(index, mediaPlaylistItems)
    }

    /**
     * Converts the exception, retries through playbackRecoveryStarted while it is recoverable and
     * the retry budget allows, otherwise ends any running recovery and reports; with a maximum of
     * 3, the fourth recoverable error reaches onError.
     */
    internal fun handleExoPlayerError(exception: ExoPlaybackException) {
        val listenerError = exception.toError(appContext)

        if (exception.isRecoverable(listenerError) && currentErrorCount < playbackProperties.preferredMaxPlaybackRecoveryRetryCount) {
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
     * Same retry rule for the general PlaybackException type; both overloads share
     * currentErrorCount, so their retries count against one budget.
     */
    internal fun handleExoPlayerError(exception: PlaybackException) {
        val listenerError = exception.toError(appContext)

        if (exception.isRecoverable(listenerError) && currentErrorCount < playbackProperties.preferredMaxPlaybackRecoveryRetryCount) {
            currentErrorCount++
            playbackRecoveryStarted(listenerError)
        } else {
            maybeThrowError(listenerError)
        }
    }

    /**
     * Returns a fresh media source on each call, reusing the DRM session manager once one has been
     * built.
     */
    private fun buildMediaSource(logger: Logger = adapterLogger): MediaSource {

        // Recreate the DRM session manager when it is not available yet.
        if (drmSessionManager == null) {
            // Built and prepared once; if the helper returns null the field stays null and the
            // next call tries again.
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
            )?.apply { prepare() }
           adapterLogger.trace { "DRM session manager created for scheme $drmScheme" }
        }

        // The load error policy and the live offset, speed and start position properties are
        // passed through here; media-source events are delivered on the main-looper handler to the
        // component listener.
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
            addEventListener(exoUIHandler, exoPlayerComponentListener)
        }
    }

    /**
     * All three must hold: monitoring is enabled, the stream was seen as live at render start, and
     * the current item is dynamic.
     */
    private fun checkLiveStreamMonitoringPreconditions() =
        playbackProperties.monitorLiveStream && isLive &&
                exoPlayer?.isCurrentMediaItemDynamic == true

    /**
     * Runs before contentPosition is overwritten, so it compares the previous tick with this one:
     * if recovery stored 42000 and this tick still reads 42000 the flow continues, and once it
     * reads 43000 the flow ends.
     */
    private fun checkPlaybackRecovery(currentPosition: Long) {
        // The recovery flow ends once the position moves away from the stored content position.
        if (isPlayerInErrorRecoveryFlow && (contentPosition != currentPosition))
            playbackRecoveryEnded()

    }

    /**
     * Clears the track selection overrides applied for the given [type].
     */
    private fun clearTrackSelectionOverrides(type: TrackVariantInfo.Type) {
        // Also turns off selection of undetermined-language text for every track type, not just
        // TEXT.
        exoPlayer?.let { player ->
            val exoTrackType = type.toExoTrackType()

            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setSelectUndeterminedTextLanguage(false)
                    .clearOverridesOfType(exoTrackType)
                    .build()

        }
    }

    /**
     * Installed only when the media session actions include ACTION_SET_CAPTIONING_ENABLED.
     */
    private fun configureCaptioningViaMediaSession() {
        mediaSessionConnector.setCaptionCallback(object : MediaSessionConnector.CaptionCallback {
            // Always true, so the media session always advertises captions, whether or not text
            // tracks exist.
            override fun hasCaptions(player: Player): Boolean = true

            override fun onSetCaptioningEnabled(player: Player, enabled: Boolean) {
                if (enabled) {
                    var isTextPrefsApplied = false
                    // Null before the track selector has mapped any tracks; then only the fallback
                    // below runs, and it finds nothing either.
                    val mappedTrackInfo = exoTrackSelector.currentMappedTrackInfo

                    // Enable captions here.
                    if (null != mappedTrackInfo) {
                        val exoTrackType = TrackVariantInfo.Type.TEXT.toExoTrackType()
                        val rendererCount = mappedTrackInfo.rendererCount

                        for (rendererIndex in 0 until rendererCount) {
                            // Only renderers of the text type are scanned; other renderers are
                            // skipped.
                            if (exoTrackType == mappedTrackInfo.getRendererType(rendererIndex)) {

                                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                                val trackGroupCount = trackGroups.length
                                for (trackGroupIndex in 0 until trackGroupCount) {

                                    val trackGroup = trackGroups.get(trackGroupIndex)
                                    val trackCount = trackGroup.length
                                    for (trackIndex in 0 until trackCount) {

                                        val format = trackGroup.getFormat(trackIndex)
                                        // Only tracks the renderer reports as fully handled
                                        // qualify.
                                        val isSupportedFormat = C.FORMAT_HANDLED == mappedTrackInfo.getTrackSupport(
                                                rendererIndex, trackGroupIndex, trackIndex)

                                        // Select supported text tracks flagged as default.
                                        if (format.selectionFlags and C.SELECTION_FLAG_DEFAULT != 0 && isSupportedFormat) {

                                            adapterLogger.info { "Selecting default text track $format" }

                                            val trackGroupForRenderer = trackGroups.get(trackGroupIndex)
                                            val trackIndexForRenderer = trackGroupForRenderer.indexOf(format)

                                            // Each match replaces the text override for the type,
                                            // so if several supported default tracks exist the
                                            // last one scanned wins.
                                            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                                                    .setTrackTypeDisabled(exoTrackType, false)
                                                    .setOverrideForType(TrackSelectionOverride(trackGroupForRenderer, trackIndexForRenderer))
                                                    .build()
                                            isTextPrefsApplied = true
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Without a default text track, fall back to the first available text track.
                    if (!isTextPrefsApplied)
                        // availableTrackVariants lists tracks in renderer, group, track order, so
                        // the first one found is chosen; an empty list leaves captions as they
                        // are.
                        availableTrackVariants(TrackVariantInfo.Type.TEXT).firstOrNull()?.let {
                            setPreferredTrackVariant(TrackVariantInfo.Type.TEXT, it)
                        }

                } else { // Captions are turned off.
                    // Turning captions off disables the text track type and records NONE as the
                    // active text variant.
                    setPreferredTrackVariant(TrackVariantInfo.Type.TEXT, TrackVariantInfo.NONE)
                }
                adapterLogger.trace { "Captioning enabled via media session: $enabled" }
            }

            // No custom session commands are handled; returning false lets the connector treat
            // them as unknown.
            override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
                return false
            }
        })
    }

    /**
     * Returning true marks a button event as handled, so media buttons are swallowed while the app
     * is in the background; false lets the connector apply its default handling.
     */
    private fun configureMediaButtonEventHandler() {
        mediaSessionConnector.setMediaButtonEventHandler(object : MediaSessionConnector.MediaButtonEventHandler {
            override fun onMediaButtonEvent(player: Player, mediaButtonEvent: Intent): Boolean {
                if (!isAppInForeground) {
                    adapterLogger.warn { "Ignoring media button event $mediaButtonEvent while the app is in the background" }
                    return true
                }
                return false
            }
        })
    }

    /**
     * The session is created once; the connector is bound to the player and the session activated
     * only if the player exists when this block runs, and later calls do nothing because the
     * session is already set.
     */
    private fun createMediaSession() {
        adaptedPlayerScope.launch {
            if (null == mediaSession) {
                // The app package name is used as the session tag.
                mediaSession = MediaSessionCompat(appContext, appContext.packageName)
                mediaSession?.let { session ->
                    mediaSessionConnector = MediaSessionConnector(session)
                    exoPlayer?.let { player ->
                        configureMediaButtonEventHandler()
                        mediaSessionConnector.setPlayer(player)
                        session.isActive = true

                        // Set the metadata provided at creation, if any.
                        mediaMetadata?.let { setMetadataToMediaSession(it) }

                        // Set playback actions.
                        var allPlaybackActions = 0L
                        // Filtering also installs the caption callback as a side effect when the
                        // captioning action is present.
                        val playbackActions = extractSupportedPlaybackActions(playbackProperties.mediaSessionPlaybackActions)
                        if (playbackActions.isNotEmpty()){
                            exoPlayerListener.supportMediaSessionPlaybackActions = true // We support media session playback actions
                            adapterLogger.trace { "Media session playback actions are supported" }
                            for(action in playbackActions) {
                                // Action flags are OR-ed into one mask, e.g. ACTION_SEEK_TO (256)
                                // with ACTION_PLAY_PAUSE (512) gives 768.
                                allPlaybackActions = allPlaybackActions or action
                            }
                        } else {
                            adapterLogger.error { "No supported media session playback actions were provided" }
                            exoPlayerListener.supportMediaSessionPlaybackActions = false
                        }

                        // With no supported actions the mask stays 0, so the connector enables no
                        // playback actions.
                        mediaSessionConnector.setEnabledPlaybackActions(allPlaybackActions)
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread: detaches the view, removes the surface callback or texture listener
     * so view events no longer reach the component listener, then detaches any client surface from
     * the player.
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
                exoPlayer?.clearVideoSurface(surface)
                exoRenderingSurface = null
            }
            exoRenderingFrame = null
        }
    }

    /**
     * Keeps the input order, logs and drops unsupported values, and keeps duplicates, which the
     * later OR makes harmless.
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
     * Returns C.TIME_UNSET unless the current item is live and dynamic; for live content it is the
     * window wall clock minus the live offset, so a wall clock of T with a 30000 ms offset yields
     * T − 30000.
     */
    private fun getCurrentTimeInEpoch(): Long {
        var epochTimeInMs: Long = C.TIME_UNSET

        exoPlayer?.let { player ->
            val timeline = player.currentTimeline
            val window = timeline.getWindow(player.currentMediaItemIndex, Timeline.Window())

            if (isInLiveOrRestartMode()) {
                val restartPosition = player.currentLiveOffset
                epochTimeInMs = if (restartPosition != C.TIME_UNSET)
                    window.currentUnixTimeMs - restartPosition
                else
                    window.currentUnixTimeMs

            }
        }

        return epochTimeInMs
    }

    /**
     * The first play only snapshots the window; later plays that follow a pause may jump back
     * toward the live edge, then refresh the snapshot and clear the paused flag.
     */
    private fun handleLiveResume(player: ExoPlayer) {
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

    /**
     * The chosen parameters are stored so a one-off seek preference can be reverted to them.
     */
    private fun handleSeekPreference(seekPreference: SeekPreference?, player: ExoPlayer) {
        seekPreference?.let {
            preferredSeekParameters = it.toExoSeekParameters()
            player.setSeekParameters(preferredSeekParameters)
            adapterLogger.trace { "Seek parameters set from the seek preference" }

        } ?: run { // Use exact mode always if no seek preference was provided by the client.
            preferredSeekParameters = SeekParameters.EXACT
            player.setSeekParameters(preferredSeekParameters)
            adapterLogger.trace { "No seek preference provided, using exact seek parameters" }
        }
    }

    /**
     * Both conditions are needed: live alone or dynamic alone does not enable epoch reporting.
     */
    private fun isInLiveOrRestartMode() = null != exoPlayer && exoPlayer!!.isCurrentMediaItemLive && exoPlayer!!.isCurrentMediaItemDynamic

    /**
     * Only logs; ads with an unset duration are skipped.
     */
    private fun logAdTypeInfo() {
        // Logs the type of the ad currently playing.
        exoPlayer?.let { player ->
            if (player.duration != C.TIME_UNSET) {
                val adGroupIndex = player.currentAdGroupIndex
                val adGroupTimeUs =
                    player.currentTimeline.getPeriod(player.currentPeriodIndex, Timeline.Period())
                        .getAdGroupTimeUs(adGroupIndex)

                // A group time of 0 is a pre-roll, Long.MIN_VALUE is ExoPlayer's end-of-source
                // marker for post-rolls, and any other time, e.g. 30000000 µs, is a mid-roll.
                val adType = when (adGroupTimeUs) {
                    0L -> "PRE-ROLL"
                    Long.MIN_VALUE -> "POST-ROLL"
                    else -> "MID-ROLL"
                }

                val adIndexInGroup = player.currentAdIndexInAdGroup
                val duration = player.duration
                adapterLogger.trace { "Playing $adType ad $adIndexInGroup of ad group $adGroupIndex, duration $duration ms" }
            }
        }
    }

    /**
     * Creates the player only once; later calls keep the existing instance and its configuration.
     */
    private fun maybeCreatePlayer() {
        if (exoPlayer == null) {

            // The custom factory is chosen whenever the client supplies a view or a surface;
            // otherwise the default factory is used.
            val renderersFactory: DefaultRenderersFactory = when {
                null != renderingSurface -> CustomRenderersFactory(appContext)
                null != renderingView -> CustomRenderersFactory(appContext)
                else -> DefaultRenderersFactory(appContext)
            }.apply {
                adapterLogger.trace { "Using renderers factory ${this.javaClass.simpleName}" }

                setExtensionRendererMode(1)
                // Lets codec setup fall back to a lower-priority decoder when the preferred one
                // fails to initialise.
                setEnableDecoderFallback(true)

                // Null keeps the library's default queueing mode; true or false forces
                // asynchronous codec queueing on or off.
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

            adapterLogger.trace({ "Starting playback with an initial bandwidth estimate: ${bandwidthMeter.bitrateEstimate}" })

            // Tunnelling must be configured on the selector before the player is built with it.
            exoTrackSelector.setParameters(exoTrackSelector.buildUponParameters().setTunnelingEnabled(playbackProperties.tunnelingMode))
            // The stats listener feeds stream statistics, and the event logger logs player events.
            exoAnalyticsCollector.addListener(exoAnalyticsListener)
            exoAnalyticsCollector.addListener(EventLogger())

            // Build the player.
            exoPlayer = with(ExoPlayer.Builder(appContext)) {
                setMediaSourceFactory(exoMediaSourceFactory)
                setRenderersFactory(renderersFactory)
                setTrackSelector(exoTrackSelector)
                setLoadControl(exoLoadControl)
                setBandwidthMeter(bandwidthMeter)
                setAnalyticsCollector(exoAnalyticsCollector)

                // Setting the playback looper.
                playbackLooper?.let {
                    // When given, the player's internal playback thread runs on this looper
                    // instead of one it creates itself.
                    setPlaybackLooper(it)
                }

                // Let the player manage audio focus.
                val audioAttributes =
                    AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                            .build()

                // Passing true lets the player request audio focus and react to focus changes on
                // its own.
                setAudioAttributes(audioAttributes, true)
                // Pauses playback when audio becomes noisy, e.g. when headphones are unplugged.
                setHandleAudioBecomingNoisy(true)

                // Null increments keep the library defaults, but maybeIncrementalSeek issues no
                // seek for a null increment.
                playbackProperties.preferredSeekForwardIncrementMs?.let { setSeekForwardIncrementMs(it) }
                playbackProperties.preferredSeekBackIncrementMs?.let { setSeekBackIncrementMs(it) }

                if (null != audioPlaybackManager) {
                    // Background audio keeps Wi-Fi and CPU awake while streaming.
                    setWakeMode(C.WAKE_MODE_NETWORK)
                }

                build()
            }.also { player ->
                adapterLogger.warn { "Player created" }

                // Check if seek preference was provided and set it to the player using it, default to exact.
                handleSeekPreference(seekPreference, player)

                // Resets speed to normal; setPlaybackRate changes it later.
                player.playbackParameters = PlaybackParameters.DEFAULT

                // The component listener is registered as a player listener and an analytics
                // listener here, while exoPlayerListener is only added in load().
                player.addListener(exoPlayerComponentListener)
                player.addAnalyticsListener(exoPlayerComponentListener)

                // Without auto-play, playWhenReady stays false and the player waits for play()
                // after it prepares.
                if (playbackProperties.autoPlayOnLoad) {
                    player.playWhenReady = true
                }

                // Preferred MIME types from construction are applied once here;
                // setPreferredMimeTypes can change them later.
                player.trackSelectionParameters = player.trackSelectionParameters
                        .buildUpon()
                        .apply {
                            preferredAudioMimeTypes?.let {
                                setPreferredAudioMimeTypes(*it)
                                adapterLogger.trace { "Preferred audio mime types: ${it.joinToString()}" }
                            }

                            preferredVideoMimeTypes?.let {
                                setPreferredVideoMimeTypes(*it)
                                adapterLogger.trace { "Preferred video mime types: ${it.joinToString()}" }
                            }


                        }
                        .build()
            }
        }
    }

    /**
     * Forward wins when both flags are set; the back flag stays set for the next call. Forward
     * clamps: with duration 60000, e() 55000 and an increment of 10000, only 5000 remains, so it
     * seeks to 60000. Back clamps: with e() 3000 and an increment of 5000, it seeks to 0. If the
     * matching increment property is null, no seek is issued, yet isSeekPending is still set and
     * EV_PLAYBACK_SEEK_START still sent.
     */
    private fun maybeIncrementalSeek() {
        exoPlayer?.let { player ->
            if (player.isCurrentMediaItemSeekable) {
                isSeekPending = true
                when {
                    isIncrementalSeekForward -> {
                        isIncrementalSeekForward = false
                        playbackProperties.preferredSeekForwardIncrementMs?.let {
                            if (player.duration - player.contentPosition > it) {
                                player.seekForward()
                            } else {
                                player.seekTo(player.duration)
                            }
                        }
                    }
                    isIncrementalSeekBack -> {
                        isIncrementalSeekBack = false
                        playbackProperties.preferredSeekBackIncrementMs?.let {
                            if (player.contentPosition > it) {
                                player.seekBack()
                            } else {
                                player.seekTo(0L)
                            }
                        }
                    }
                }
                // The start event is sent after the branch above, even when neither flag was set.
                listener.onEvent(PlayerAdapter.EV_PLAYBACK_SEEK_START)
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
        exoPlayer?.let { player ->
            if (player.isCurrentMediaItemSeekable) {
                isSeekPending = true
                when {
                    // Pending incremental flags win over the requested position, which is then
                    // dropped, and here the player's seekForward/seekBack are called without the
                    // duration and zero checks done in maybeIncrementalSeek.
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

                listener.onEvent(PlayerAdapter.EV_PLAYBACK_SEEK_START)
                adapterLogger.trace { "Seek requested" }
            }
        }
    }

    /**
     * Live streams go to the live edge; others return to the position from the last progress tick.
     * Both paths launch a coroutine, so when recovery itself runs on the main thread the seek
     * happens after prepare() has been called.
     */
    private fun maybeSeekAfterPlaybackRecovered() {
        when {
            isLive -> seekToLiveEdge()
            else -> seek(contentPosition)
        }
    }

    /**
     * A differing preference is set just for this seek, and the stored parameters are put back
     * right after, so later seeks use them again; an equal preference seeks without touching the
     * parameters.
     */
    private fun maybeSeekWithSeekPreference(seekPositionMs: Long, seekPreference: SeekPreference) {
        exoPlayer?.let { player ->
            val playerSeekParameters = seekPreference.toExoSeekParameters()

            // Only update if there is a new seek parameter configuration other than the one currently set.
            if (preferredSeekParameters != playerSeekParameters) {
                player.setSeekParameters(playerSeekParameters)
                adapterLogger.trace { "Seeking with seek parameters $playerSeekParameters" }
                maybeSeek(seekPositionMs)

                // Revert back to the previous parameter configuration.
                player.setSeekParameters(preferredSeekParameters)
            }
            else {
                maybeSeek(seekPositionMs)
            }
        }
    }

    /**
     * Ends any running recovery first, so the listener gets the flow-ended callback before the
     * error.
     */
    private fun maybeThrowError(error: Error) {
        takeIf { isPlayerInErrorRecoveryFlow }?.let { playbackRecoveryEnded() }
        listener.onError(error)
    }

    /**
     * Skips the update while the timeline is empty, e.g. before the source has prepared; otherwise
     * reports position, duration and the epoch time, which is C.TIME_UNSET for non-live content.
     */
    private fun notifyCurrentPlaybackProgress() {
        exoPlayer?.let { player ->
            val timeline = player.currentTimeline
            if (timeline.isEmpty) {
                adapterLogger.trace { "Timeline is empty, skipping the progress update" }
                return
            }

            checkPlaybackRecovery(player.contentPosition)
            // isPlayingAd for other threads is refreshed only here, once per tick.
            isPlayingAdNow = player.isPlayingAd
            contentPosition = player.contentPosition
            val duration = player.duration
            val epochTimeStampInMs = getCurrentTimeInEpoch()

            listener.onEvent(
                    PlayerAdapter.EV_PLAYBACK_RENDER_PROGRESS,
                    contentPosition,
                    duration,
                    epochTimeStampInMs)

            // Check the live window position if monitoring is active.
            startMonitoringBehindLiveWindowPlayerPosition()
        }
    }

    /**
     * Runs on every tick, so a seek deferred during an ad, or a pending incremental seek, runs on
     * the first tick that sees content.
     */
    private fun notifyCurrentPlaybackType() {
        exoPlayer?.let { player ->
            when {
                player.isPlayingAd -> {
                    adapterLogger.trace { "Playing an ad" }

                    logAdTypeInfo()
                    listener.onAuxiliaryEvent(PlayerAdapter.EV_PLAYBACK_TYPE_AD)
                }
                else -> {
                    // Check if a deferred seek was issued (while an ad was still playing) to action it now.
                    takeIf { deferredSeekPositionMs > 0 }?.let {
                        val seekPosition = deferredSeekPositionMs
                        // Cleared before seeking so the deferred seek runs only once, even if
                        // maybeSeek finds the item unseekable.
                        deferredSeekPositionMs = 0L
                        maybeSeek(seekPosition)
                    } ?: run {
                        // Runs only when no deferred seek was pending; if both were pending,
                        // maybeSeek consumes the incremental flag and drops the deferred position.
                        if (isIncrementalSeekForward || isIncrementalSeekBack) {
                            maybeIncrementalSeek()
                        }
                    }

                    adapterLogger.trace { "Playing content" }

                    listener.onAuxiliaryEvent(PlayerAdapter.EV_PLAYBACK_TYPE_CONTENT)
                }
            }
        }
    }

    /**
     * Runs every tick, copying the cumulative play, pause, wait, stall and seek times into the
     * snapshot and re-sending it.
     */
    private fun notifyCurrentStreamInformation() {
        val combinedStats = exoAnalyticsListener.combinedPlaybackStats
        streamInformation = streamInformation.copy(
                totalPlayTimeMs = combinedStats.totalPlayTimeMs,
                totalPausedTimeMs = combinedStats.totalPausedTimeMs,
                totalWaitTimeMs = combinedStats.totalWaitTimeMs,
                totalStallTimeMs = combinedStats.totalRebufferTimeMs,
                totalSeekTimeMs = combinedStats.totalSeekTimeMs
        )
        listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_STREAM_INFO_CHANGED, streamInformation)
    }

    /**
     * Does nothing unless the player is currently playing; it is called on every READY state and
     * after play().
     */
    private fun notifyRendererStarted() {
        // Player engine listener.
        exoPlayer?.let { player ->
            takeIf { player.isPlaying }?.also {
                isLiveStream = player.isCurrentMediaItemLive
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // With load() at 10000 ms of elapsed realtime and playback first seen at 12500 ms,
                // startup is 2500 ms.
                sessionStartupMs = elapsedRealtime - sessionLoadStartTimestampMs
                // The first render starts bitrate timing from the bandwidth meter's estimate;
                // later calls leave the running span alone.
                if (currentBitrate == 0L) {
                    currentBitrate = bandwidthMeter.bitrateEstimate
                    currentBitrateStartTimestampMs = elapsedRealtime
                }
                // The monitor is created only once per adapter, and it holds the player weakly.
                if (checkLiveStreamMonitoringPreconditions() && behindLiveWindowPositionMonitor == null) {
                    behindLiveWindowPositionMonitor = BehindLiveWindowPositionMonitor(
                            playbackProperties.liveStreamMonitorConfiguration,
                            WeakReference(player))
                } else {
                    adapterLogger.trace { "Live window position monitoring not started" }
                }

                // Render start is reported, the notifier loop restarted so only one loop runs, and
                // one progress update sent at once.
                listener.onEvent(PlayerAdapter.EV_PLAYBACK_RENDER_START)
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
     * Does nothing if there is no player; otherwise marks recovery, tells the listener, resets a
     * live source, adjusts the position and prepares again.
     */
    private fun playbackRecoveryStarted(error: Error) {
        exoPlayer?.let { player ->
            adapterLogger.trace { "Playback recovery started" }

            // Start playback recovery flow.
            isPlayerInErrorRecoveryFlow = true
            listener.onPlaybackRecoveryFlowStarted(error)

            when {
                // Live streams get their stored media source set again (skipped when it is null,
                // as in playlist mode); other streams keep the current source and resume at the
                // last position.
                isLive -> mediaSource?.let { player.setMediaSource(it) }
            }

            // Perform a position adjustment.
            maybeSeekAfterPlaybackRecovered()

            player.prepare()
        }
    }

    /**
     * Posted to the main thread; inflates the frame, adds a subtitle view and picks one of three
     * video outputs: an own SurfaceView, the client's view, or the client's surface.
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

                // The own SurfaceView attaches to the player through the holder callback once its
                // surface exists.
                if (renderingView == null && renderingSurface == null) {
                    // No client view or surface: render into an own SurfaceView.
                    adapterLogger.trace { "Creating a SurfaceView for rendering" }
                    val surfaceView = SurfaceView(appContext)
                    exoRenderingView = surfaceView
                    surfaceView.holder.addCallback(exoPlayerComponentListener)
                    exoRenderingView?.tag = "QPVideoRenderingSurface"
                    // The video view goes at index 0 so later children draw above it.
                    frameLayout.addView(exoRenderingView, 0)
                } else if (renderingView != null) {
                    adapterLogger.trace { "Using the provided rendering view" }
                    exoRenderingView = renderingView
                    // A view can have only one parent, and adding it elsewhere while attached
                    // throws, so it is detached from its current parent first.
                    if (renderingView.parent != null) {
                        (exoRenderingView?.parent as ViewGroup).removeView(renderingView)
                    }
                    // Also adds the view into the aspect-ratio frame at index 0.
                    setVideoRenderingView(renderingView)
                } else {
                    // With a bare surface nothing is added to the frame for video; the frame
                    // carries only the subtitle view.
                    renderingSurface?.let { surface ->
                        adapterLogger.trace { "Using the provided rendering surface" }
                        exoRenderingSurface = surface
                        setVideoSurface()
                    }
                }

                // The subtitle view is added to the outer frame at index 1, above the aspect-ratio
                // frame.
                exoRenderingFrame?.addView(exoSubtitleView, 1)
                // The listener gets the frame on every prepare, i.e. once per load().
                listener.onPlayerViewAvailable(exoRenderingFrame!!)
                adapterLogger.trace { "Player view available: $exoRenderingFrame" }
            }
        }
    }

    private fun restoreLivePositionIfRequired(window: Timeline.Window) {
        exoPlayer?.let { player ->
            // Skip resume to the live edge when the seek position happens to be ahead of starting position.
            when {
                // Jumps to the default position only when the item is seekable and the live offset
                // has grown to at least the window's default position, e.g. an offset of 45000 ms
                // against a default of 20000 ms after a pause.
                player.isCurrentMediaItemSeekable && player.currentLiveOffset >= window.defaultPositionMs -> {
                    adapterLogger.trace { "Restoring the live position" }
                    player.seekToDefaultPosition()
                }
            }
        }
    }

    /**
     * The provider converts the same metadata whenever the connector asks, and invalidation makes
     * the session publish it at once.
     */
    private fun setMetadataToMediaSession(mediaMetadata: MediaMetadata) {
        mediaSessionConnector.setMediaMetadataProvider { MediaMetadataCompat.fromMediaMetadata(mediaMetadata)!! }
        mediaSessionConnector.invalidateMediaSessionMetadata()
    }

    /**
     * A view implementing SurfaceHolder is checked before SurfaceView; for SurfaceView and
     * TextureView the output attaches now if already usable and a callback attaches it later
     * otherwise. Other views get an error event but are still added to the frame.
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
                PlayerErrorCodes.MEDIA_PLAYBACK_FAILURE,
                "Invalid surface provided for rendering. Only SurfaceView, SurfaceHolder and TextureView are supported for playback."
            ))
        }

        // Re-add the rendering view into the frame container.
        aspectRatioFrameLayout?.addView(exoRenderingView, 0)
    }

    // Assumes the rendering surface was provided by the user.
    private fun setVideoSurface() {
        // Does nothing without a stored surface or player; when the player lacks the surface
        // command, only an error is logged.
        exoRenderingSurface?.let { surface ->
            adapterLogger.info { "Setting video surface $surface" }

            exoPlayer?.let { player ->
                if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                    player.setVideoSurface(surface)
                    adapterLogger.info { "Video surface set" }
                } else {
                    adapterLogger.error { "Setting a video surface is not available" }
                }
            }
        }
    }

    /**
     * The rendering view is cast to SurfaceHolder; setVideoRenderingView only routes views of that
     * type here.
     */
    private fun setVideoSurfaceHolder() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Setting video surface holder $view" }

            exoPlayer?.let { player ->
                if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                    player.setVideoSurfaceHolder(view as SurfaceHolder)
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
    private fun shouldOverrideCues(cues: List<Cue>): Boolean {
        // Queries the player's current text track on each call; a bottom margin of 0 or more
        // overrides every cue list, and WebVTT cues are overridden only when the list starts with
        // a -1 line, e.g. lines [-1, -1, 5] yield a non-empty prefix while [5, -1] does not.
        val isActiveWebVttCue = activeTrackVariant(TrackVariantInfo.Type.TEXT).mimeType == "text/vtt"

        return when {
            subtitleBottomMarginPosition >= 0 -> true
            isActiveWebVttCue -> {
                // Override when the leading cues carry the unset (-1) value.
                val defaultLinePositionsAvailable = cues.takeWhile { it.line == -1.0f }
                defaultLinePositionsAvailable.isNotEmpty()
            }
            else -> false
        }
    }

    /**
     * Throttles the live-window check to the configured interval: with 5000 ms and a start at
     * 100000 ms, a tick at 103000 is skipped and a tick at 105000 runs the check and resets the
     * start.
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
     * Removes any queued run before posting, so at most one notifier chain is queued; the first
     * run happens on the next main-loop turn.
     */
    @Synchronized
    private fun startPlaybackProgressNotifier() {
        stopPlaybackProgressNotifier()
        exoUIHandler.post(playbackProgressNotifier)
    }

    /**
     * When buffering outlasts the timeout, the timer reports a PLAYBACK_BUFFER_TIMEOUT error.
     * CountDownTimer needs a Looper on the thread that creates it.
     */
    private fun startWatchingBufferTimeout(bufferTimeoutMs: Long) {
        bufferTimeoutWatch = BufferTimeoutTimer(bufferTimeoutMs, this).start()
    }

    @Synchronized
    private fun stopPlaybackProgressNotifier() {
        exoUIHandler.removeCallbacks(playbackProgressNotifier)
    }

    /**
     * Cancels only when a buffer timeout is configured, which is the only case in which a timer is
     * started.
     */
    private fun stopWatchingBufferTimeout() {
        takeIf { playbackProperties.preferredBufferTimeoutMs != null }?.also {
            adapterLogger.trace { "Stopped watching the buffer timeout" }
            bufferTimeoutWatch?.cancel()
        }
    }

    /**
     * Exhaustive over the three ResizeMode values.
     */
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
     * Any other frame mode, e.g. RESIZE_MODE_FIXED_WIDTH, is reported as FIT.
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
     * The stored surface is cleared even when the player cannot detach it.
     */
    private fun unsetVideoSurface() {
        exoRenderingSurface?.let { surface ->
            adapterLogger.info { "Unsetting video surface $surface" }

            exoPlayer?.let { player ->
                if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                    player.setVideoSurface(null)
                    adapterLogger.info { "Video surface unset" }
                } else {
                    adapterLogger.error { "Unsetting the video surface is not available" }
                }
            }
            exoRenderingSurface = null
        }
    }

    /**
     * TEXT is read live from the player's current tracks and is NONE when no player or no
     * selected, supported text track exists; other types come from the last recorded selection, or
     * UNKNOWN if none was recorded.
     */
    override fun activeTrackVariant(type: TrackVariantInfo.Type): TrackVariantInfo {

        return when(type) {
            TrackVariantInfo.Type.TEXT -> {
               var trackVariantInfo: TrackVariantInfo = TrackVariantInfo.NONE

                    exoPlayer?.let { player->
                        val currentTracks = player.currentTracks
                        currentTracks.let {
                            val exoTrackType = type.toExoTrackType()

                            // first throws NoSuchElementException when no group is selected,
                            // supported and of the text type; it is caught and NONE is returned.
                            try {
                                // This may throw if we find no chosen tracks that match our type.
                                val typeSpecificTracks = it.groups.first {
                                    it.isSelected && it.isSupported && it.type == exoTrackType
                                }

                                // Only the first matching group is searched, and within it the
                                // first track that is both supported and selected is used.
                                for (i in 0 until typeSpecificTracks.length) {
                                    val isTrackSupported = typeSpecificTracks.isTrackSupported(i)
                                    val isTrackSelected = typeSpecificTracks.isTrackSelected(i)
                                    if (isTrackSupported && isTrackSelected) {
                                        val track = typeSpecificTracks.getTrackFormat(i)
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
     * Lists every mapped track of the type, including ones the renderer may not support, in an
     * insertion-ordered set so equal variants appear once; before tracks are mapped the array is
     * empty.
     */
    override fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo> {
        val trackVariants =
            exoTrackSelector.currentMappedTrackInfo?.let { mappedTrackInfo ->
                mutableSetOf<TrackVariantInfo>().apply {
                    val exoTrackType = type.toExoTrackType()

                    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                        if (exoTrackType == mappedTrackInfo.getRendererType(rendererIndex)) {

                            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            for (trackGroupIndex in 0 until trackGroups.length) {

                                val trackGroup = trackGroups.get(trackGroupIndex)
                                for (trackIndex in 0 until trackGroup.length) {

                                    val format = trackGroup.getFormat(trackIndex)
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
     * Runs on the main thread and does nothing without a player; the notifier stops first so no
     * tick reaches the released player, and exoPlayer is nulled before the session is torn down so
     * later calls become no-ops.
     */
    override fun dispose() {
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                stopPlaybackProgressNotifier()

                drmSessionManager?.release()

                adapterLogger.trace { "Releasing the player" }
                player.release()

                adapterLogger.trace { "Removing the player listener" }
                player.removeListener(exoPlayerListener)

                exoAnalyticsCollector.release()

                unsetVideoSurface()
                // This posts again to the main thread, so it runs after this block, when the
                // player is already null.
                disposeRenderingView()
                exoPlayer = null
                mediaSessionConnector.setPlayer(null)
                mediaSession?.release()
                // Ensure all of Ima's underlying resources are released.
                exoPlayerIMAAdapter?.disposeAdsContext()
                listener.onEvent(PlayerAdapter.EV_PLAYBACK_DISPOSED)
            }
        }
    }

    override val adPlayerViews: List<FrameLayout>?
        get() = adPlayerViewList

    /**
     * 0 when there is no player or the volume command is unavailable.
     */
    override val audioVolume: Float get() {
        var volume = 0f
        exoPlayer?.let { player ->
            if (player.isCommandAvailable(Player.COMMAND_GET_VOLUME)) {
                volume = player.volume
            }
        }
        return volume
    }

    /**
     * These position and buffer getters return 0 when there is no player.
     */
    internal fun getBufferedPercentage(): Int {
        return exoPlayer?.bufferedPercentage ?: 0
    }

    internal fun getBufferedPosition(): Long {
        return exoPlayer?.let { it.bufferedPosition } ?: 0
    }

    override val captionSettingSelector: CaptionSettingsSelector
        get() = exoCaptionSettingsSelector

    internal fun getContentDuration(): Long {
        return exoPlayer?.let { it.contentDuration } ?: 0
    }

    override val currentMediaPlaylistItem: MediaPlaylistItem?
        get() = exoPlayerMediaPlaylistAdapter.currentMediaPlaylistItem

    override val currentMediaPlaylistItemIndex: Int
        get() = exoPlayerMediaPlaylistAdapter.currentMediaPlaylistItemIndex

    internal fun getCurrentPlayerPosition(): Long {
        return exoPlayer?.let { player ->
            player.currentPosition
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

    override val mediaPlaylistItemCount: Int
        get() = exoPlayerMediaPlaylistAdapter.mediaPlaylistItemCount

    /**
     * Set once by createMediaSession; the null check there prevents a second session on a later
     * load().
     */
    override var mediaSession: MediaSessionCompat? = null

    override val mediaSessionToken: MediaSessionCompat.Token
        get() = mediaSessionConnector.mediaSession.sessionToken

    override val nextMediaPlaylistItemIndex: Int
        get() = exoPlayerMediaPlaylistAdapter.nextMediaPlaylistItemIndex

    /**
     * Off the player's thread, the read is launched on the main scope and waited for up to 5
     * seconds; if the block has not run by then, 1.0 is returned. With no player it is also 1.0.
     */
    @get:Throws(InterruptedException::class)
    override val playbackRate: Float get() {
        var playbackRate = 1.0f
        exoPlayer?.let { player ->
            if (Thread.currentThread() != player.applicationLooper.thread) {
                val playbackRateLatch = CountDownLatch(1)

                adaptedPlayerScope.launch {
                    playbackRate = player.playbackParameters.speed
                    playbackRateLatch.countDown()
                }
                playbackRateLatch.await(5, TimeUnit.SECONDS)
            }
            else {
                playbackRate = player.playbackParameters.speed
            }
        }
        return playbackRate
    }

    /**
     * Returns the playback statistics collected so far.
     */
    fun getPlaybackStats(): PlaybackStats? = exoAnalyticsListener.playbackStats

    /**
     * Null until prepareRenderingView has run and again after dispose.
     */
    override val playerView: FrameLayout?
        get() = exoRenderingFrame

    /**
     * Reads the player's current parameters, so it reflects setPreferredMimeTypes; only AUDIO and
     * VIDEO are answered, other types and a missing player give null.
     */
    override fun getPreferredMimeTypes(type: TrackVariantInfo.Type): Array<String>? {
        return exoPlayer?.let { player->
            val selectionParams = player.trackSelectionParameters
            when(type) {
                TrackVariantInfo.Type.AUDIO -> selectionParams.preferredAudioMimeTypes.toTypedArray()
                TrackVariantInfo.Type.VIDEO -> selectionParams.preferredVideoMimeTypes.toTypedArray()
                else -> null
            }
        }
    }

    override val previousMediaPlaylistItemIndex: Int
        get() = exoPlayerMediaPlaylistAdapter.previousMediaPlaylistItemIndex

    override val rawPlayer: Any?
        get() = exoPlayer

    /**
     * Whether playback is repeated when the stream ends.
     *
     * @see setRepeatPlaybackOnStreamEnd
     */

    override val resizeMode: ResizeMode
        get() = when (aspectRatioFrameLayout) {
            // FIT until the frame has been inflated.
            null -> ResizeMode.FIT
            else -> toPlayerResizeMode(aspectRatioFrameLayout!!.resizeMode)
        }

    override val subtitleView: FrameLayout?
        get() = exoSubtitleView

    /**
     * Returns the average video frame processing offset of the player, or `-1` if no player is available.
     */
    internal fun getVideoFrameProcessingOffsetAverage(): Long {
        return exoPlayer?.let { player ->
            player.getVideoFrameProcessingOffsetAverage()
        } ?: -1
    }

    /**
     * Records the new variant for its type; for TEXT the entry is stored but activeTrackVariant
     * reads the player instead.
     */
    internal fun handleActiveTrackChanged(newlySelectedTrackVariantInfo: TrackVariantInfo) {
        currentPlayingTracks[newlySelectedTrackVariantInfo.type] = newlySelectedTrackVariantInfo
    }

    internal fun handleCuePoints(adCuePoints: List<Long>) {
        listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_AD_CUES, adCuePoints)
    }

    /**
     * On ready, EV_PLAYBACK_READY is reported before the pending-seek EV_PLAYBACK_SEEK_END, and both are reported before
     * notifyRendererStarted.
     */
    internal fun handleExoPlaybackStateChanged(playbackState: Int) {

        adapterLogger.trace { "Playback state changed: $playbackState" }

        when(playbackState) {
            Player.STATE_IDLE -> {
                // The player passes through IDLE while recovery re-prepares it, so the event is
                // held back until the flow has ended.
                if (isPlayerInErrorRecoveryFlow) {
                    adapterLogger.trace { "Idle state ignored during playback recovery" }
                } else {
                    listener.onEvent(PlayerAdapter.EV_PLAYBACK_IDLE)
                }
            }
            Player.STATE_READY -> {
                listener.onEvent(PlayerAdapter.EV_PLAYBACK_READY)
                if (isSeekPending) {
                    isSeekPending = false
                    listener.onEvent(PlayerAdapter.EV_PLAYBACK_SEEK_END)
                }

                // Called on every READY, so startup time, the render-start event and the notifier
                // restart recur after each rebuffer or seek.
                notifyRendererStarted()

                // The notification is rebuilt on every READY with the session token, which needs
                // the connector to exist already.
                audioPlaybackManager?.let { manager ->
                    manager.preparePlayerNotification(
                            audioPlayerProperties,
                            mediaSessionConnector.mediaSession.sessionToken
                    )
                    manager.showNotification(isLive)
                }

            }
            Player.STATE_BUFFERING -> {
                listener.onEvent(PlayerAdapter.EV_PLAYBACK_BUFFERING_START)
                // A new timer starts on each BUFFERING state when a timeout is configured.
                playbackProperties.preferredBufferTimeoutMs?.let {
                    startWatchingBufferTimeout(it)
                }
            }
            Player.STATE_ENDED -> {
                listener.onEvent(PlayerAdapter.EV_PLAYBACK_RENDER_ENDED)
            }
        }

        // Cancel buffer watching when not buffering.
        takeIf { playbackState != Player.STATE_BUFFERING }?.also {
            // Sent for every state other than BUFFERING, including READY reached without
            // buffering, IDLE and ENDED, so listeners can receive it without a matching start.
            listener.onEvent(PlayerAdapter.EV_PLAYBACK_BUFFERING_END)
            stopWatchingBufferTimeout()
        }
    }

    internal fun handleMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        exoPlayerMediaPlaylistAdapter.handleMediaItemTransition(mediaItem, reason)
    }

    /**
     * Closes the current bitrate span and averages all spans weighted by play time: spans of
     * (2000000 bps, 3600000 ms) and (4000000 bps, 3600000 ms) over 7200000 ms play give 3000000; 4
     * rebuffers lasting 36000 ms give a wait ratio of 0.005 and 2 stalls per hour.
     */
    internal fun handlePlaybackStatsReady(playbackStats: PlaybackStats) {
        val totalWatchTimeMs = playbackStats.totalPlayTimeMs.toDouble()
        val totalWatchTimeHours = totalWatchTimeMs / 3600000
        // The span that ends now is recorded with the bandwidth meter's current estimate.
        currentBitrate = bandwidthMeter.bitrateEstimate
        val currentTimestampMs = SystemClock.elapsedRealtime()
        bitrateSwitches.add(Pair(currentBitrate, currentTimestampMs - currentBitrateStartTimestampMs))
        currentBitrateStartTimestampMs = currentTimestampMs
        val avgVideoBitrate = bitrateSwitches.fold(0.0) { acc, bitrateSwitch ->
            val weight = bitrateSwitch.second.toDouble() / totalWatchTimeMs
            acc + (bitrateSwitch.first.toDouble() * weight)
        }

        val bufferingRatio = if (playbackStats.totalRebufferCount > 0) {
            val ratio = (playbackStats.totalRebufferTimeMs.toDouble() / totalWatchTimeMs)
            val bufferingCountPerHour = (playbackStats.totalRebufferCount.toDouble() / totalWatchTimeHours)
            Pair(ratio, bufferingCountPerHour)
        } else Pair(0.0, 0.0)

        val combinedStats = exoAnalyticsListener.combinedPlaybackStats
        // stallRate is rebuffers per hour and stallWaitRatio is rebuffer time over play time; both
        // are 0 when no rebuffer happened.
        val statsInfo = streamInformation.copy(
            startupTimeMs = sessionStartupMs,
            timeWeightedIndicatedBitRate = avgVideoBitrate,
            stallRate = bufferingRatio.second,
            stallWaitRatio = bufferingRatio.first,
            totalPausedTimeMs = combinedStats.totalPausedTimeMs,
            numberOfStalls = combinedStats.totalRebufferCount,
            videoFrameProcessingOffsetAverage = getVideoFrameProcessingOffsetAverage(),
            droppedToKeyframeCount = exoPlayer?.getDroppedToKeyframeCount() ?: -1,
            totalPlayTimeMs = combinedStats.totalPlayTimeMs,
            totalWaitTimeMs = combinedStats.totalWaitTimeMs,
            totalStallTimeMs = combinedStats.totalRebufferTimeMs,
            totalSeekTimeMs = combinedStats.totalSeekTimeMs
        )
        listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_STREAM_INFO_CHANGED, statsInfo)
        // Stored after the listener is told, so the next progress tick builds on these values.
        streamInformation = statsInfo
    }

    internal fun handleSeekProcessed() {
        adapterLogger.trace { "Seek processed" }
    }

    /**
     * When suppression lifts while ready and playing, render start is reported again; a transient
     * audio focus loss is only logged, and other reasons are ignored.
     */
    internal fun handleSuppressionReasonChanged(reason: Int) {
        when (reason) {
            Player.PLAYBACK_SUPPRESSION_REASON_NONE -> {
                // Playback is no longer suppressed: report playing if the player is ready and playing.
                exoPlayer?.let { player ->
                    if (player.playbackState == Player.STATE_READY && player.isPlaying) {
                        listener.onEvent(PlayerAdapter.EV_PLAYBACK_RENDER_START)
                    }
                }
            }
            Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> {
                adapterLogger.info { "Playback suppressed due to a transient audio focus loss" }
            }
        }
    }

    /**
     * Records the time spent at the previous bitrate and switches to [bitrate].
     */
    internal fun handleVideoBitrateChanged(bitrate: Long) {
        if (currentBitrate == 0L) {
            // Exoplayer is reporting before playing.
            return
        }
        // With 3000000 bps since 50000 ms and a switch at 80000 ms, the span (3000000, 30000) is
        // stored and timing restarts from 80000 ms.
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

    /**
     * Backed by the value captured at render start, not queried from the player.
     */
    override val isLive: Boolean
        get() = isLiveStream

    /**
     * Backed by the volatile field refreshed each progress tick.
     */
    override val isPlayingAd: Boolean
        get() = isPlayingAdNow

    /**
     * False with no player, without the tracks command, or when any video track group exists; true
     * as soon as a selected, supported audio group is found.
     */
    override val isPlayingAudioStream: Boolean get() {
        var exist = false
        exoPlayer?.let {
            if (it.isCommandAvailable(Player.COMMAND_GET_TRACKS)) {
                val currentTracks = it.currentTracks
                // Any video track means this is not an audio-only stream.
                if (currentTracks.containsType(C.TRACK_TYPE_VIDEO)) {
                    return false
                }
                for (trackGroup in currentTracks.groups) {
                    if (C.TRACK_TYPE_AUDIO == trackGroup.type
                            && (trackGroup.isSupported && trackGroup.isSelected)) {
                        return true
                    }
                }
            }
        }
        return exist
    }

    /**
     * The media source is built on the caller's thread; ads wrapping, source setup, listener
     * registration, prepare, view inflation and session creation then run on the main thread in
     * that order.
     */
    override fun load() {
        sessionLoadStartTimestampMs = SystemClock.elapsedRealtime()
        maybeCreatePlayer()

        if (!isHandlingPlaylist) {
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
                        // -1 starts at the source's default position; any other value, e.g. 90000,
                        // starts that many milliseconds in.
                        if (initialStartTimeMs != -1L) {
                            player.setMediaSource(it, initialStartTimeMs)
                            adapterLogger.trace { "Starting playback at $initialStartTimeMs ms" }

                        } else {
                            player.setMediaSource(it)
                        }
                    }

                    // The listener is added before prepare() so it sees the first state changes.
                    player.addListener(exoPlayerListener)
                    player.prepare()

                    prepareRenderingView()
                    createMediaSession()
                }
            }
        }

        // Handling playlist load
        else {
            // The player was created just above, so this block runs; the playlist adapter gets
            // this adapter as context before the player is prepared.
            exoPlayer?.let { player ->
                adaptedPlayerScope.launch {
                    exoPlayerMediaPlaylistAdapter.setPlayerContext(this@ExoPlayerAdapter)
                    player.addListener(exoPlayerListener)
                    player.prepare()

                    prepareRenderingView()
                    createMediaSession()
                }
            }
        }
    }

    override fun moveMediaPlaylistItem(currentIndex: Int, newIndex: Int) {
        exoPlayerMediaPlaylistAdapter.moveMediaPlaylistItem(currentIndex, newIndex)
    }

    /**
     * Replaces the subtitle view's cues, either unchanged or rebuilt with the line and position
     * unset so the view falls back to its default placement.
     */
    internal fun onCues(cues: List<Cue>) {
        adapterLogger.trace( { "Active text type is of : ${activeTrackVariant(TrackVariantInfo.Type.TEXT).mimeType}" } )

        if (shouldOverrideCues(cues)) {
            // Rebuild each cue with an unset line and position, copying its other properties.
            val adjustedCues = cues.map {
                Cue.Builder().apply {
                    setLine(-3.4028235E+38f, it.lineType)
                    setPosition(-3.4028235E+38f)
                    setBitmapHeight(it.bitmapHeight)
                    setLineAnchor(it.lineAnchor)
                    setMultiRowAlignment(it.multiRowAlignment)
                    setTextSize(it.textSize, it.textSizeType)
                    setPositionAnchor(it.positionAnchor)
                    setShearDegrees(it.shearDegrees)
                    setSize(it.size)
                    setTextAlignment(it.textAlignment)
                    setVerticalType(it.verticalType)

                    // Bitmap and text are copied only when present; the builder defaults
                    // otherwise.
                    it.bitmap?.let { bitmap -> setBitmap(bitmap) }

                    it.text?.let { text -> setText(text) }
                }.build()
            }

            exoSubtitleView?.setCues(adjustedCues)
        } else {
            exoSubtitleView?.setCues(cues)
        }
    }

    /**
     * The paused flag is set on the main thread right after pausing, before any later play()
     * launch runs.
     */
    override fun pause() {
        adaptedPlayerScope.launch {
            exoPlayer?.pause()
            isPlaybackPaused = true
        }
    }

    /**
     * The live resume check runs before playing so any jump to the live edge happens first; render
     * start is then reported if the player is already playing.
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
     * During an ad the position is stored and the preference dropped; otherwise a preference
     * triggers a one-off seek with its parameters.
     */
    override fun seek(seekPositionMs: Long, seekPreference: SeekPreference?) {
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                when {
                    // Defer the seek until the ad has finished.
                    player.isPlayingAd -> deferredSeekPositionMs = seekPositionMs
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
     * The flag is set at once on the caller's thread; during an ad nothing runs now and the seek
     * waits for the first content progress tick.
     */
    override fun seekBack() {
        // Mark an incremental seek back as pending.
        isIncrementalSeekBack = true
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                when {
                    player.isPlayingAd -> {}
                    else -> maybeIncrementalSeek()
                }
            }
        }
    }

    /**
     * Mirrors seekBack with the forward flag.
     */
    override fun seekForward() {
        // Mark an incremental seek forward as pending.
        isIncrementalSeekForward = true
        adaptedPlayerScope.launch {
            exoPlayer?.let { player ->
                when {
                    player.isPlayingAd -> {}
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

    /**
     * Before the first render isLive is false, so this only logs a warning.
     */
    override fun seekToLiveEdge() {
        adaptedPlayerScope.launch {
            exoPlayer?.let {
                when {
                    isLive -> it.seekToDefaultPosition()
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
        this.adPlayerViewList = adPlayerViews
    }

    /**
     * Throws on a null tag URL; the ads loader is applied only if this has been called before
     * load()'s main-thread block runs.
     */
    override fun setAdsContext(adRequest: AdRequest, adEventListener: AdEventListener) {
        if (null == adRequest.adTagUrl) {
            throw IllegalStateException("Ad request's tag URL cannot be null")
        }
        exoPlayerIMAAdapter = ExoPlayerIMAAdapter(this).apply { setAdsContext(adRequest, adEventListener) }
    }

    /**
     * Ignored without the volume command; calls off the player's thread are launched on the main
     * scope, so the change applies later.
     */
    override fun setAudioVolume(volume: Float) {
        exoPlayer?.let { player ->
            if (player.isCommandAvailable(Player.COMMAND_SET_VOLUME)) {
                // Run on the player's thread when called from another thread.
                if (Thread.currentThread() != player.applicationLooper.thread) {
                    adaptedPlayerScope.launch {
                        player.volume = volume
                    }
                }
                else {
                    player.volume = volume
                }
            }
        }
    }

    /**
     * Zero or negative rates are ignored; a rate of 1.5 becomes PlaybackParameters(1.5), which
     * keeps the pitch unchanged.
     */
    override fun setPlaybackRate(rateFactor: Float) {
        takeIf { rateFactor > 0 }?.also {
            exoPlayer?.let { player ->
                val exoPlaybackParams = PlaybackParameters(rateFactor)
                // Run on the player's thread when called from another thread.
                if (Thread.currentThread() != player.applicationLooper.thread) {
                    adaptedPlayerScope.launch {
                        player.playbackParameters = exoPlaybackParams
                    }
                }
                else {
                    player.playbackParameters = exoPlaybackParams
                }
            }
        }
    }

    /**
     * Both limits apply to video only and are written into the player's track selection
     * parameters.
     */
    override fun setPreferredBitrateThresholds(maxBitrate: Int, minBitrate: Int) {
        exoPlayer?.let { player ->
            player.trackSelectionParameters = player.trackSelectionParameters
                .buildUpon()
                .setMaxVideoBitrate(maxBitrate)
                .setMinVideoBitrate(minBitrate)
                .build()
        }
    }

    /**
     * @param type the track type to apply on
     * @param preferredMimeTypes the preferred mime types for that track type.
     *
     */
    override fun setPreferredMimeTypes(type: TrackVariantInfo.Type, preferredMimeTypes: Array<String>) {
        exoPlayer?.let { player->
            val trackSelectionParameters = player.trackSelectionParameters.buildUpon()

            // Other track types leave the parameters unchanged, but they are still reassigned.
            when (type) {
                TrackVariantInfo.Type.VIDEO -> {
                    trackSelectionParameters.setPreferredVideoMimeTypes(*preferredMimeTypes)
                    adapterLogger.trace { "Preferred video mime types: ${preferredMimeTypes.joinToString()}" }
                }
                TrackVariantInfo.Type.AUDIO -> {
                    trackSelectionParameters.setPreferredAudioMimeTypes(*preferredMimeTypes)
                    adapterLogger.trace { "Preferred audio mime types: ${preferredMimeTypes.joinToString()}" }
                }
                else -> {}
            }

            player.trackSelectionParameters = trackSelectionParameters.build()
        }
    }

    /**
     * Only AUDIO and VIDEO have a peak limit; other types log a warning.
     */
    override fun setPreferredPeakBitrateThreshold(type: TrackVariantInfo.Type, peakBitrate: Int) {
        exoPlayer?.let { player ->
            when(type) {
                TrackVariantInfo.Type.AUDIO -> player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setMaxAudioBitrate(peakBitrate).build()
                TrackVariantInfo.Type.VIDEO -> player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setMaxVideoBitrate(peakBitrate).build()
                else -> adapterLogger.warn { "Peak bitrate threshold is not supported for $type" }
            }
        }
    }

    override fun setPreferredTrackVariant(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {

        exoPlayer?.let { player ->
            adapterLogger.trace { "Preferred track variant: $variantInfo" }

            when (type) {
                // NONE clears any override for the type; any other variant goes through the
                // matching override search.
                TrackVariantInfo.Type.VIDEO, TrackVariantInfo.Type.AUDIO -> {
                    when (variantInfo) {
                        TrackVariantInfo.NONE -> clearTrackSelectionOverrides(type)
                        else -> setTrackSelectionOverride(type, variantInfo)
                    }
                }
                TrackVariantInfo.Type.TEXT -> {
                    when (variantInfo) {
                        TrackVariantInfo.NONE -> {
                            // Turning text off also clears the preferred language and the
                            // overrides, and records NONE as the active text variant.
                            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setPreferredTextLanguage(null).setTrackTypeDisabled(type.toExoTrackType(), true).build()
                            clearTrackSelectionOverrides(type)

                            currentPlayingTracks[type] = TrackVariantInfo.NONE
                        }
                        else -> {
                            // Language preferences overrides all other text track overrides.
                            if (variantInfo.languageCode != TrackVariantInfo.UNKNOWN.languageCode) {
                                // A known language code selects text by language preference only;
                                // no override is set in this branch.
                                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setPreferredTextLanguage(variantInfo.languageCode).setTrackTypeDisabled(type.toExoTrackType(), false).build()
                            } else {
                                // No preferred language: apply an override on the requested track instead.
                                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setSelectUndeterminedTextLanguage(true).setPreferredTextLanguage(TrackVariantInfo.UNKNOWN.languageCode).setTrackTypeDisabled(type.toExoTrackType(), false).build()

                                // Without a language, undetermined-language text is allowed and
                                // the exact track is pinned by override.
                                setTrackSelectionOverride(type, variantInfo)
                            }
                        }
                    }
                }
                // UNKNOWN types are rejected with an error log; remaining types are ignored.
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

    /**
     * Posted to the main thread; does nothing before the frame exists.
     */
    override fun setResizeMode(resizeMode: ResizeMode) {
        exoUIHandler.post { aspectRatioFrameLayout?.resizeMode = toExoResizeMode(resizeMode) }
    }

    override fun setShuffleMode(enableShuffleMode: Boolean, shuffledIndices: IntArray?, randomSeed: Long?) {
        exoPlayerMediaPlaylistAdapter.setShuffleMode(enableShuffleMode, shuffledIndices, randomSeed)
    }

    /**
     * A value of 0 or more also makes every later cue list be rebuilt by onCues.
     */
    override fun setSubtitleBottomMarginPosition(subtitleBottomMarginPosition: Int) {
        this.subtitleBottomMarginPosition = subtitleBottomMarginPosition
        exoCaptionSettingsSelector.setSubtitleBottomMarginPosition(subtitleBottomMarginPosition)
    }

    /**
     * A track matches when it is fully supported, has the same id and matches either the MIME type
     * or the codecs, each counted only when the variant's value is known; e.g. id 3 with mimeType
     * video/avc and unknown codecs matches a supported format with id 3 and sample MIME type
     * video/avc.
     */
    private fun setTrackSelectionOverride(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {
        exoPlayer?.let { player->
            var isCodecValidCheck = false
            var isMimeTypeValidCheck = false

            // Blank codecs are treated like unknown ones and cannot produce a match.
            variantInfo.codecs.takeIf { !it.isBlank() && it != TrackVariantInfo.UNKNOWN.codecs }?.also { isCodecValidCheck = true }
            variantInfo.mimeType.takeIf { it != TrackVariantInfo.UNKNOWN.mimeType }?.also { isMimeTypeValidCheck = true }

            exoTrackSelector.currentMappedTrackInfo?.also { mappedTrackInfo ->
                val exoTrackType = type.toExoTrackType()
                val rendererCount = mappedTrackInfo.rendererCount

                for (rendererIndex in 0 until rendererCount) {
                    if (exoTrackType == mappedTrackInfo.getRendererType(rendererIndex)) {

                        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                        val trackGroupCount = trackGroups.length
                        var isTrackSelectionApplied = false

                        for (trackGroupIndex in 0 until trackGroupCount) {
                            val trackGroup = trackGroups.get(trackGroupIndex)
                            val trackCount = trackGroup.length

                            for (trackIndex in 0 until trackCount) {
                                val format = trackGroup.getFormat(trackIndex)
                                val isSupportedFormat = C.FORMAT_HANDLED == mappedTrackInfo.getTrackSupport(rendererIndex, trackGroupIndex, trackIndex)
                                val isFormatId = format.id == variantInfo.id
                                val isFormatMimeType = isMimeTypeValidCheck && (format.sampleMimeType == variantInfo.mimeType)
                                val isFormatCodec = isCodecValidCheck && (format.codecs == variantInfo.codecs)

                                if (isSupportedFormat && isFormatId && (isFormatMimeType || isFormatCodec)) {
                                    adapterLogger.info { "Selecting track $format" }

                                    val trackGroupForRenderer = trackGroups.get(trackGroupIndex)
                                    val trackIndexForRenderer = trackGroupForRenderer.indexOf(format)

                                    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setOverrideForType(TrackSelectionOverride(trackGroupForRenderer, trackIndexForRenderer)).build()

                                    val newlySelectedFormat = trackGroupForRenderer.getFormat(trackIndexForRenderer)
                                    // The chosen format is recorded so activeTrackVariant reports
                                    // it for non-text types.
                                    currentPlayingTracks[type] = buildTrackVariantInfo(type, newlySelectedFormat)
                                    isTrackSelectionApplied =  true
                                    break
                                }
                            }

                            // Only the first match per renderer is applied; if nothing matches,
                            // the selection is left unchanged.
                            if (isTrackSelectionApplied)
                                break
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the rendering view to SurfaceView; without a view or player nothing happens.
     */
    internal fun setVideoSurfaceView() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Setting video surface view $view" }

            exoPlayer?.let { player ->
                if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                    player.setVideoSurfaceView(view as SurfaceView)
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
                if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                    player.setVideoTextureView(view as TextureView)
                    adapterLogger.info { "Video texture view set" }
                } else {
                    adapterLogger.error { "Setting a video texture view is not available" }
                }
            }
        })
    }

    /**
     * The audio service and notification are stopped on the caller's thread; the rest runs on the
     * main thread, where the idle event is sent directly only when no player exists.
     */
    override fun stop() {
        audioPlaybackManager?.apply {
            stopAndUnBindService()
            hidePlayerNotification()
        }

        adaptedPlayerScope.launch {
            stopPlaybackProgressNotifier() // Stop the playback progress notifier.
            exoPlayer?.stop()
                    ?: listener.onEvent(PlayerAdapter.EV_PLAYBACK_IDLE) // No player loaded yet, report the idle state directly.
        }
    }

    internal fun unsetVideoSurfaceView() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Unsetting video surface view $view" }

            exoPlayer?.let { player ->
                if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                    player.setVideoSurfaceView(null)
                    adapterLogger.info { "Video surface view unset" }
                } else {
                    adapterLogger.error { "Unsetting the video surface view is not available" }
                }
            }
        })
    }

    /**
     * Mirrors unsetVideoSurfaceView for a TextureView.
     */
    internal fun unsetVideoTextureView() {
        exoRenderingView?.let(fun (view: View) {
            adapterLogger.info { "Unsetting video texture view $view" }

            exoPlayer?.let { player ->
                if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                    player.setVideoTextureView(null)
                    adapterLogger.info { "Video texture view unset" }
                } else {
                    adapterLogger.error { "Unsetting the video texture view is not available" }
                }
            }
        })
    }

    /**
     * Requires the media session connector, so it throws if called before load() has created the
     * session.
     */
    override fun updateMediaMetadata(mediaMetadata: MediaMetadata) = setMetadataToMediaSession(mediaMetadata)

    /**
     * Holds the handler and adapter weakly so the queued Runnable does not keep the adapter alive;
     * each run sends progress, then playback type, then stream info.
     */
    private class ExoProgressNotifier(handler: Handler, player: ExoPlayerAdapter, private val updateIntervalInMillis: Long): Runnable {
        private val weakHandler = WeakReference(handler)
        private val weakPlayer = WeakReference(player)

        override fun run() {
            weakPlayer.get()?.notifyCurrentPlaybackProgress()
            weakPlayer.get()?.notifyCurrentPlaybackType()
            weakPlayer.get()?.notifyCurrentStreamInformation()
            // Reposts after the work, so the gap between runs is 1000 ms plus the time the work
            // took.
            weakHandler.get()?.postDelayed(this, updateIntervalInMillis)
        }
    }
}

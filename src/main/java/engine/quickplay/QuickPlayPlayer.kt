/*
 * Adapts a third-party player library to the app's PlayerControls contract. play() builds a
 * library player from an Asset and the current configuration, wraps it as a ComposablePlayer,
 * optionally starts a heartbeat and begins playback. The library then calls one Player.Listener,
 * which turns buffering, playback, progress, track and timeline callbacks into EngineEvent values.
 * Those values are written through a single shared-flow-backed property that events exposes. Most
 * control methods use safe calls on the player field, so they do nothing until play() has run.
 * Track lists and selected variants are cached in fields that the listener refreshes and the
 * selection methods read.
 */
package engine.quickplay

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.children
import app.account.AccountService2
import app.config.ConfigServiceContract
import app.convert.isTrackType
import app.convert.toErrorEvent
import app.convert.toPlayerDrmScheme
import app.convert.toPlayerMediaType
import app.convert.toResizeMode
import app.convert.toScaleMode
import app.convert.toVideoDimensions
import app.dispatch.AppDispatchers
import rgh.coroutines.createSharedFlowProperty
import app.debug.isDebugBuild
import app.debug.isTestEnvironment
import app.debug.tagOf as logTagOf
import app.playback.state.Asset
import app.playback.state.PlayerEvent2 as EngineEvent
import app.playback.state.LiveTimeWindow
import app.playback.state.PlaybackRate
import app.playback.state.ScaleMode
import app.playback.state.TextTrackStyle
import app.playback.state.Track
import app.player.PlayerControls
import app.player.auth.QuickPlayAuthProvider
import app.ui.util.getDeviceType
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.config.PlayerConfiguration
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.HeartbeatFactory
import com.ixletor.vstb7.heartbeat.model.HeartbeatConfiguration
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.player.NetworkStack
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerBuilder
import com.ixletor.vstb7.player.attachRendererView
import com.ixletor.vstb7.player.composablePlayerWith
import com.ixletor.vstb7.player.event.Action
import com.ixletor.vstb7.player.event.StreamTimelineEvent
import com.ixletor.vstb7.player.event.StreamTimelineMetadata
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.model.VideoSize
import com.ixletor.vstb7.player.text.CaptionStyle
import com.ixletor.vstb7.player.text.EdgeType
import com.ixletor.vstb7.security.SecurityPolicy
import engine.timeline.toAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Implements PlayerControls on a ComposablePlayer. The context builds the player and gives the
 * device type, the auth provider and account token feed the heartbeat, and the config service
 * supplies buffering, security and heartbeat settings.
 */
class QuickPlayPlayer(
    private val context: Context,
    private val dispatchers: AppDispatchers,
    private val authProvider: QuickPlayAuthProvider,
    private val accountService: AccountService2,
    private val configService: ConfigServiceContract,
) : PlayerControls {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope; the scope is
     * handed to the state holder below.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.default)
    private val defaultDispatcher = dispatchers.default

    /**
     * Holds the latest EngineEvent, starting from Idle; postState writes into it and events reads
     * its flow.
     */
    private val stateHolder = createSharedFlowProperty<EngineEvent>(
        EngineEvent.Idle,
        defaultDispatcher,
        scope,
    )

    /**
     * Assigning state publishes through stateHolder, and reading it returns the last posted event,
     * which the STOPPING branch checks.
     */
    private var state by stateHolder

    /**
     * Null until play() builds a player; safe calls elsewhere make most controls silent no-ops
     * before then.
     */
    private var player: ComposablePlayer? = null

    override val events: Flow<EngineEvent>
        get() = stateHolder.getFlow()

    override val currentTimeInWindowMs: Long? get() = player?.currentTimeInWindowMs
    override val currentWindowDurationMs: Long? get() = player?.currentWindowDurationMs
    override val epochInMillis: Long? get() = player?.currentEpochTimeMs

    /**
     * Set when the player reports LOADED, from player.toAvailability(); null before that.
     */
    private var availabilityStartTimeMs: Long? = null

    override val availabilityStartTimeInMillis: Long? get() = availabilityStartTimeMs

    /**
     * Variant lists from the last onTrackAvailabilityChanged; selectTrack looks ids up here, so a
     * selection made before the first track callback finds nothing.
     */
    private var textVariants: List<TrackVariantInfo> = emptyList()
    private var audioVariants: List<TrackVariantInfo> = emptyList()

    /**
     * Track models built from those variants and exposed through audioTracks and textTracks.
     */
    private var availableTextTracks: List<Track.TextTrack> = emptyList()
    private var availableAudioTracks: List<Track.AudioTrack> = emptyList()

    /**
     * Track models derived from the selected variants below; both start as the none tracks.
     */
    private var selectedAudioTrack: Track.AudioTrack = Track.AudioTrack.none
    private var selectedTextTrack: Track.TextTrack = Track.TextTrack.none

    /**
     * Compared with incoming variants to dedupe change callbacks, so ActiveAudioTrackChanged or
     * ActiveTextTrackChanged is posted once per real change.
     */
    private var selectedAudioVariant: TrackVariantInfo = TrackVariantInfo.NONE

    private var selectedTextVariant: TrackVariantInfo = TrackVariantInfo.NONE

    /**
     * Previous buffering state, used to post Buffering only on the INACTIVE to ACTIVE edge.
     */
    private var bufferingState: BufferingState = BufferingState.INACTIVE

    /**
     * Previous playback state; handlePlaybackState ignores callbacks that repeat it.
     */
    private var playbackState: PlaybackState = PlaybackState.IDLE

    /**
     * Last time window built in onProgressUpdate.
     */
    private var progress: LiveTimeWindow = LiveTimeWindow.Undefined

    /**
     * Returns 0 instead of null when there is no player, unlike epochInMillis.
     */
    fun getCurrentEpochMs(): Long = player?.currentEpochTimeMs ?: 0

    /**
     * Also 0 without a player, which isOnLiveEdge then reads as being at the live edge.
     */
    fun getOffsetFromLiveEdgeMs(): Long = player?.currentOffsetFromLiveEdgeMs ?: 0

    /**
     * Prefers the JVM's http.agent property; only when it is null is a string built from device
     * type, Android release and device model.
     */
    private val userAgent: String = System.getProperty("http.agent") ?: run {
        "${context.getDeviceType().value} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    // Computed lazily, on first use of the config.
    private val securityChecks by lazy {
        // Keeps only codes listed in SecurityPolicy.CHECK_FOR_ALL_ADDITIONAL_SECURITY_CHECKS;
        // being lazy, it is read once, so later config changes do not alter it.
        filterSecurityChecks(configService.getConfig().playerSecurityOptionalChecks)
    }

    // Sends the message to Crashlytics unless running a debug build or in a test environment.
    private fun cLog(
        debugMessage: String? = null,
        warningMessage: String? = null,
        errorMessage: String? = null,
    ) {
        // Debug builds and test environments send nothing.
        if (isDebugBuild() || isTestEnvironment()) {
            return
        }

        // Only one message is written, chosen by priority error, then warning, then debug:
        // cLog(warningMessage = "a", errorMessage = "b") logs "[error][QuickPlayPlayer] b".
        val line = when {
            errorMessage != null -> "[error][QuickPlayPlayer] $errorMessage"
            warningMessage != null -> "[warning][QuickPlayPlayer] $warningMessage"
            else -> "[debug][QuickPlayPlayer] $debugMessage"
        }
        Firebase.crashlytics.log(line)
    }

    /**
     * Every EngineEvent goes through here, so state always reads back the latest posted event.
     */
    private fun postState(state: EngineEvent) {
        this.state = state
    }

    // Maps a track variant to the track model of the given type.
    @Suppress("UNCHECKED_CAST")
    private fun <T : Track> TrackVariantInfo.toTrack(type: TrackVariantInfo.Type): T {
        // A variant that fails isTrackType for the requested type becomes the matching none track,
        // and VIDEO or UNKNOWN throws. Because of the unchecked cast, the caller's T must agree
        // with type, for example AUDIO with Track.AudioTrack.
        return when (type) {
            TrackVariantInfo.Type.AUDIO -> {
                if (isTrackType(type)) Track.AudioTrack(id, languageCode, channelCount) else Track.AudioTrack.none
            }
            TrackVariantInfo.Type.TEXT -> {
                if (isTrackType(type)) Track.TextTrack(id, languageCode) else Track.TextTrack.none
            }
            else -> throw IllegalStateException("Not supported model: $type.")
        } as T
    }

    /**
     * Starts heartbeat reporting only when the config enables it, the asset carries a token and
     * the asset's flag allows it. The checks run in that order, and each failure logs and returns.
     */
    private fun startHeartbeat(
        asset: Asset,
        player: ComposablePlayer,
    ) {
        if (!isHeartbeatRequired) {
            cLog(debugMessage = "Heartbeat is disabled in config.")
            return
        }

        val token = asset.heartbeatToken ?: run {
            cLog(warningMessage = "Heartbeat token not available.")
            return
        }

        if (!asset.heartbeatFlag) {
            cLog(warningMessage = "Heartbeat is not allowed for content.")
            return
        }

        // The asset's own interval wins; the configured interval is used only when the asset's is
        // null.
        val frequency = asset.heartbeatFrequencyInMillis ?: heartbeatIntervalMs

        cLog(debugMessage = "Enable Heartbeat with interval: ${frequency}ms.")

        // Uses the configured URLs and failure limit, the account access token as deviceId, and
        // the auth provider's platformAuthorizer.
        HeartbeatFactory.createHeartbeatManager(
            contentId = asset.contentId,
            deviceId = accountService.accessToken,
            heartbeatToken = token,
            heartbeatConfiguration = HeartbeatConfiguration(
                streamConcurrencyEndPointURL = streamConcurrencyBaseUrl,
                heartbeatEndPointURL = heartbeatBaseUrl,
                heartbeatSyncIntervalMs = frequency,
                heartbeatMaxAllowedFailures = heartbeatMaxFailures,
            ),
            platformAuthorizer = authProvider.platformAuthorizer,
            player = player,
            liveEventType = asset.liveEventType,
        )
    }

    private fun disableTextTracks() {
        cLog(debugMessage = "Disabling text tracks.")
        // Choosing NONE as the preferred text variant turns subtitles off; setTextTrack calls this
        // for the none track.
        player?.setPreferredTrackVariant(TrackVariantInfo.Type.TEXT, TrackVariantInfo.NONE)
    }

    /**
     * Returns the checks that SecurityPolicy lists, in input order with duplicates kept: with [a,
     * b] where only b is listed, the result is [b], and no match yields an empty list.
     */
    private fun filterSecurityChecks(checks: List<Int>): List<Int> {
        var additionalSecurityChecks = emptyList<Int>()

        checks.forEach { check ->
            if (check in SecurityPolicy.CHECK_FOR_ALL_ADDITIONAL_SECURITY_CHECKS) {
                if (additionalSecurityChecks.isEmpty()) {
                    additionalSecurityChecks = mutableListOf()
                }

                (additionalSecurityChecks as MutableList).add(check)
            }
        }

        return additionalSecurityChecks
    }

    /**
     * These config getters read configService on every access, so startHeartbeat sees the config
     * as it is when it runs.
     */
    private val heartbeatBaseUrl: String
        get() = configService.getConfig().quickPlay.heartbeatBaseUrl

    private val heartbeatMaxFailures: Int
        get() = configService.getConfig().quickPlay.heartbeatMaxAllowedFailures

    private val heartbeatIntervalMs: Long
        get() = configService.getConfig().quickPlay.heartbeatSyncIntervalInMillis

    /**
     * Maps PlayerConfiguration buffer, retry, seek and timeout values onto library properties;
     * seek forward and seek back share one increment.
     */
    private fun buildPlaybackProperties(
        positionInMillis: Long?,
    ): PlaybackProperties {
        val config = playerConfiguration

        val builder = PlaybackProperties.Builder()
            .preferredInitialBufferDurationMs(config.bufferForPlaybackInMillis)
            .preferredMinBufferDurationMs(config.bufferMinInMillis)
            .preferredMaxBufferDurationMs(config.bufferMaxInMillis)
            .preferredBufferDurationAfterRebufferMs(config.bufferDurationAfterRebufferInMillis)
            .preferredMinLoadableRetryCount(config.loadableRetryCount)
            .preferredSeekForwardIncrement(config.seekIntervalInMillis)
            .preferredSeekBackIncrement(config.seekIntervalInMillis)
            .preferredBufferTimeoutMs(config.bufferTimeoutInMillis)
            .preferredReadTimeoutMs(config.readTimeoutInMillis)
            .preferredConnectTimeoutMs(config.connectTimeoutInMillis)
        // A null position leaves the start time to the library; 90000 starts playback 90 s in.
        positionInMillis?.let {
            builder.initialStartTimeMs(it)
        }

        return builder.build()
    }

    private val playerConfiguration: PlayerConfiguration
        get() = configService.getConfig().playerConfiguration

    private val streamConcurrencyBaseUrl: String
        get() = configService.getConfig().quickPlay.streamConcurrencyBaseUrl

    private val isHeartbeatRequired: Boolean
        get() = configService.getConfig().quickPlay.isHeartbeatRequired

    /**
     * Translates library callbacks into EngineEvents; besides posting, it only updates the cached
     * fields of this class.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerViewAvailable(playerView: FrameLayout) {
            cLog(debugMessage = "Player View is available.")
            // Tells observers the container can be attached; the view argument is unused here,
            // because attach() does the work.
            postState(EngineEvent.AttachPlaybackContainer)
        }

        override fun onError(error: Error) {
            // An error posted here survives a later STOPPING callback; see handlePlaybackState.
            postState(EngineEvent.ErrorOccurred(error.toErrorEvent()))
        }

        override fun onProgressUpdate(currentTimeInWindowMs: Long, currentWindowDurationMs: Long) {
            // Combines the callback's window values with the epoch and live-edge offset read from
            // the player at the same moment.
            val current = LiveTimeWindow(
                timeInWindowInMillis = currentTimeInWindowMs,
                windowDurationInMillis = currentWindowDurationMs,
                epochTimeInMillis = getCurrentEpochMs(),
                offsetFromLiveEdgeInMillis = getOffsetFromLiveEdgeMs(),
            )
            progress = current
            // Playing versus Paused is decided by the player's current state, not by this
            // callback.
            postState(if (isPlaying) EngineEvent.Playing(current) else EngineEvent.Paused(current))
        }

        override fun onStreamEnded() {
            cLog(debugMessage = "Finished playing the media.")
            postState(EngineEvent.FinishedPlaying)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            postState(EngineEvent.VideoSizeChanged(videoSize.toVideoDimensions()))
        }

        override fun onStateChange(
            playbackState: PlaybackState,
            bufferingState: BufferingState,
            seekingState: SeekingState,
        ) {
            // Posts Buffering only when moving from INACTIVE to ACTIVE, so repeated ACTIVE
            // callbacks post nothing; the stored state updates either way.
            fun handleBufferingState(bufferingState: BufferingState) {
                if (bufferingState == BufferingState.ACTIVE &&
                    this@QuickPlayPlayer.bufferingState == BufferingState.INACTIVE) {
                    postState(EngineEvent.Buffering)
                }

                this@QuickPlayPlayer.bufferingState = bufferingState
            }

            fun handlePlaybackState(playbackState: PlaybackState) {
                // A repeated playback state posts nothing: LOADING followed by LOADING posts
                // LoadingResources once.
                if (this@QuickPlayPlayer.playbackState == playbackState) {
                    return
                }

                when (playbackState) {
                    PlaybackState.LOADING -> {
                        postState(EngineEvent.LoadingResources)
                    }
                    PlaybackState.LOADED -> {
                        // Computed before ResourcesLoaded is posted, so observers of that event
                        // can already read availabilityStartTimeInMillis.
                        availabilityStartTimeMs = player?.toAvailability()
                        postState(EngineEvent.ResourcesLoaded)
                    }
                    PlaybackState.STOPPING -> {
                        // Ignore the stopping event when an error has occurred so it does
                        // not overwrite the error event.
                        if (state is EngineEvent.ErrorOccurred) {
                            cLog(debugMessage = "Ignored STOPPING event as result of error.")
                        } else {
                            postState(EngineEvent.Stopping)
                        }
                    }
                    else -> Unit
                }

                // Stored after the when, so the state is recorded even when the STOPPING event was
                // suppressed.
                this@QuickPlayPlayer.playbackState = playbackState
            }

            // Buffering is handled first, so a callback carrying both changes posts Buffering
            // before the playback event.
            handleBufferingState(bufferingState)
            handlePlaybackState(playbackState)
        }

        override fun onTrackAvailabilityChanged() {
            // Empty when there is no player or no variants.
            fun TrackVariantInfo.Type.getVariants(): List<TrackVariantInfo> {
                return player?.availableTrackVariants(this)?.toList() ?: emptyList()
            }

            // Keeps only variants of the requested type and maps each to an AudioTrack or
            // TextTrack; other types throw.
            fun <T : Track> List<TrackVariantInfo>.createTracks(type: TrackVariantInfo.Type): List<T> {
                return this
                    .filter { it.isTrackType(type) }
                    .map {
                        when (type) {
                            TrackVariantInfo.Type.AUDIO -> {
                                when {
                                    it.isTrackType(type) -> Track.AudioTrack(
                                        it.id,
                                        it.languageCode,
                                        it.channelCount
                                    )
                                    else -> Track.AudioTrack.none
                                } as T
                            }
                            TrackVariantInfo.Type.TEXT -> {
                                when {
                                    it.isTrackType(type) -> Track.TextTrack(it.id, it.languageCode)
                                    else -> Track.TextTrack.none
                                } as T
                            } else -> {
                                throw IllegalStateException("Not supported model: $type.")
                            }
                        }
                    }
            }

            // Variant caches and track lists are replaced together before TracksChanged is posted,
            // so selectTrack matches ids against the tracks just announced.
            textVariants = TrackVariantInfo.Type.TEXT.getVariants()

            audioVariants = TrackVariantInfo.Type.AUDIO.getVariants()
            availableAudioTracks = audioVariants.createTracks(TrackVariantInfo.Type.AUDIO)

            availableTextTracks = textVariants.createTracks(TrackVariantInfo.Type.TEXT)

            postState(EngineEvent.TracksChanged(availableAudioTracks, availableTextTracks))
        }

        // Skips an identical variant, so repeated callbacks post ActiveAudioTrackChanged once.
        private fun handleAudioTrackChanged(variantInfo: TrackVariantInfo) {
            if (selectedAudioVariant != variantInfo) {
                cLog(debugMessage = "Audio track changed: $variantInfo")
                selectedAudioVariant = variantInfo
                selectedAudioTrack = variantInfo.toTrack(TrackVariantInfo.Type.AUDIO)

                postState(EngineEvent.ActiveAudioTrackChanged(selectedAudioTrack))
            }
        }

        override fun onActiveTrackVariantChanged(variantInfo: TrackVariantInfo) {
            when (variantInfo.type) {
                TrackVariantInfo.Type.AUDIO -> {
                    handleAudioTrackChanged(variantInfo)
                }
                TrackVariantInfo.Type.TEXT -> {
                    onTextVariantChanged(variantInfo)
                }
                TrackVariantInfo.Type.VIDEO -> {
                    // Video track changes are not handled.
                }

                TrackVariantInfo.Type.UNKNOWN -> {
                    cLog(warningMessage = "Unknown TrackVariantInfo: $variantInfo")

                    // The variant's type is unknown, so both active variants are re-read from the
                    // player and passed through the deduping handlers; this needs a non-null
                    // player, because both getters use !!.
                    onTextVariantChanged(getActiveTextVariant())
                    handleAudioTrackChanged(getActiveAudioVariant())
                }
            }
        }

        override fun onEventReceived(
            streamTimelineEvent: StreamTimelineEvent,
            suggestedAction: Action,
            streamTimelineMetadata: StreamTimelineMetadata?,
        ) {
            // Only the two end events produce EngineEvents: LIVE_EVENT_END maps to LiveEventEnded
            // and LIVE_PROGRAM_END to LiveStreamEnded; every other listed event is ignored.
            when (streamTimelineEvent) {
                StreamTimelineEvent.BLACKOUT,
                StreamTimelineEvent.LIVE_EVENT_START,
                StreamTimelineEvent.LIVE_PROGRAM_START,
                StreamTimelineEvent.OVERFLOW_EVENT_END,
                StreamTimelineEvent.GAME_EVENT,
                StreamTimelineEvent.GAME_INFO,
                StreamTimelineEvent.UNKNOWN,
                StreamTimelineEvent.LIVE_360_AVAILABLE,
                StreamTimelineEvent.LIVE_360_UNAVAILABLE,
                StreamTimelineEvent.TRITON_AD,
                StreamTimelineEvent.TRITON_AUDIO_MEDIA_TRACK,
                StreamTimelineEvent.TRITON_AUDIO_MEDIA_SPEECH,
                StreamTimelineEvent.TRITON_SWEEPER,
                StreamTimelineEvent.TRITON_SBM_UNAVAILABLE -> Unit
                StreamTimelineEvent.LIVE_EVENT_END -> {
                    cLog(debugMessage = "Live event has ended.")
                    postState(EngineEvent.LiveEventEnded)
                }
                StreamTimelineEvent.LIVE_PROGRAM_END -> {
                    postState(EngineEvent.LiveStreamEnded)
                }
            }
        }
    }

    private fun getTrackVariants(trackType: TrackVariantInfo.Type): List<TrackVariantInfo> {
        return when (trackType) {
            TrackVariantInfo.Type.AUDIO -> audioVariants
            TrackVariantInfo.Type.TEXT -> textVariants
            else -> {
                // Only audio and text tracks can be selected.
                throw IllegalStateException("Not implemented for: $trackType.")
            }
        }
    }

    /**
     * Looks the id up in the cached variants and only logs when it is absent; otherwise it sets
     * the preferred variant. The selected-track fields change later, when the player reports the
     * new active variant.
     */
    private fun selectTrack(id: String, trackType: TrackVariantInfo.Type) {
        val variants = getTrackVariants(trackType)

        val variant = variants.find { it.id == id }

        if (variant == null) {
            val type = trackType.name.lowercase()
            cLog(
                errorMessage = "Not found $type track: $id | Tracks: $variants."
            )
        } else {
            val type = trackType.name.lowercase()
            cLog(debugMessage = "Setting $type track: $variant.")
            player?.setPreferredTrackVariant(trackType, variant)
        }
    }

    override suspend fun play(asset: Asset) {
        cLog(debugMessage = "Playing: $asset.")

        // Building runs on the main dispatcher, and the configuration is read here, at play time.
        withContext(dispatchers.main) {
            val properties = buildPlaybackProperties(positionInMillis = asset.positionInMillis)

            val playerBuilder = PlayerBuilder()
                .mediaURL(asset.mediaUrl)
                .mediaType(asset.mediaType.toPlayerMediaType())
                .drmScheme(asset.drmScheme.toPlayerDrmScheme())
                .drmLicenseURL(asset.drmLicenseUrl)
                .networkStack(NetworkStack.OK_HTTP)
                .userAgent(userAgent)
                .playbackProperties(properties)
                .enableSecurityChecks(securityChecks)

            // The scaling mode is posted from the new player's initial resize mode, and the
            // listener is added before playback starts.
            playerBuilder.build(context).also {
                postState(EngineEvent.ScalingModeChanged(it.resizeMode.toScaleMode()))

                it.addListener(playerListener)

                composablePlayerWith(it).also { player ->
                    startHeartbeat(asset, player)

                    // Assigned before resume(), because resume() calls player?.play() and would do
                    // nothing while the field is still null.
                    this@QuickPlayPlayer.player = player

                    resume()
                }
            }
        }
    }

    /**
     * Stops playback and removes the listener, so no further callbacks are turned into events.
     */
    override fun stop() {
        cLog(debugMessage = "Stopping engine.")
        player?.stop()
        player?.removeListener(playerListener)
    }

    override fun pause() {
        cLog(debugMessage = "Pausing engine.")
        player?.pause()
    }

    override fun resume() {
        if (!isDebugBuild() && !isTestEnvironment()) {
            // Logs like cLog, but with the tag from logTagOf instead of the fixed class name.
            Firebase.crashlytics.log("[debug][${logTagOf(this)}] Resuming engine.")
        }
        player?.play()
    }

    override fun seekForward() {
        cLog(debugMessage = "Seeking forward.")
        player?.seekForward()
    }

    override fun seekBack() {
        cLog(debugMessage = "Seeking back.")
        player?.seekBack()
    }

    override fun seekToLiveEdge() {
        cLog(debugMessage = "Seeking to live edge.")
        player?.seekToLiveEdge()
    }

    override fun seekTo(positionInMillis: Long) {
        val duration = currentWindowDurationMs
        // Aborts when the window duration is unknown or not positive.
        if (duration == null || duration <= 0) {
            cLog(
                warningMessage = "getCurrentWindowDurationMs() returns $duration" +
                    ", seekTo() for $positionInMillis aborted."
            )

            return
        }

        cLog(debugMessage = "Seeking to: ${positionInMillis}ms.")

        // Coerce the target time from 0ms to the total duration of the current media item.
        val position = positionInMillis.coerceIn(0, duration)
        // With a duration of 60000, a target of 75000 seeks to 60000 and a target of -500 seeks to
        // 0.
        player?.seek(position)
    }

    override fun attach(viewGroup: ViewGroup) {
        cLog(debugMessage = "Attaching playback container.")
        // Adds the renderer view so it fills the given group; with no player nothing is attached.
        player?.attachRendererView(
            viewGroup,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    override fun detach(viewGroup: ViewGroup) {
        val player = player?.playerView
        val views = viewGroup.children.toList()
        cLog(debugMessage = "Detaching: \$$player \nfrom: $views.")
        // Removes every child of viewGroup, not only the player's view.
        viewGroup.removeAllViews()
    }

    override val audioTracks: List<Track.AudioTrack> get() = availableAudioTracks

    override fun setAudioTrack(track: Track.AudioTrack) {
        selectTrack(track.id, TrackVariantInfo.Type.AUDIO)
    }

    override val textTracks: List<Track.TextTrack> get() = availableTextTracks
    override fun setTextTrack(track: Track.TextTrack) {
        // A track matching the none track's id turns text off instead of looking up a variant.
        if (track.id == Track.TextTrack.none.id) {
            disableTextTracks()
        } else {
            selectTrack(track.id, TrackVariantInfo.Type.TEXT)
        }

        // Re-reads the active text variant at once, so ActiveTextTrackChanged can post without
        // waiting for the listener; the dedupe in onTextVariantChanged prevents a second post.
        // This requires a player, because getActiveTextVariant uses !!.
        onTextVariantChanged(getActiveTextVariant())
    }

    @get:Throws(InterruptedException::class)
    override val speed: PlaybackRate get() {
        // With no player the rate falls back to Rate100, which is normal speed.
        val rate = player?.playbackRateFactor ?: PlaybackRate.Rate100.rate

        return PlaybackRate.from(rate)
    }

    /**
     * FIT when no player exists.
     */
    override val scalingMode: ScaleMode get() = player?.resizeMode?.toScaleMode() ?: ScaleMode.FIT

    /**
     * Posts the new mode before applying it; with no player neither happens.
     */
    override fun setScalingMode(mode: ScaleMode) {
        player?.also {
            cLog(debugMessage = "Setting scaling mode: ${mode.name.lowercase()}.")
            postState(EngineEvent.ScalingModeChanged(mode))
            it.resizeMode = mode.toResizeMode()
        }
    }

    /**
     * Applies the rate before posting PlaybackSpeedChanged; nothing is posted without a player.
     */
    override fun speed(playbackSpeed: PlaybackRate) {
        player?.also {
            cLog(debugMessage = "Setting speed: ${playbackSpeed.rate}.")
            it.playbackRateFactor = playbackSpeed.rate
            postState(EngineEvent.PlaybackSpeedChanged(playbackSpeed))
        }
    }

    /**
     * Only STARTED counts as playing; any other state, or a missing player, gives false.
     */
    override val isPlaying: Boolean get() = player?.playbackState == PlaybackState.STARTED
    override fun isOnLiveEdge(offsetInMillis: Long): Boolean {
        // True when the offset from the live edge is under offsetInMillis: an offset of 3000
        // against 5000 is true, and 5000 is false. Without a player the offset is 0, so any
        // positive threshold gives true.
        return getOffsetFromLiveEdgeMs() < offsetInMillis
    }
    /**
     * Null until play() assigns player.
     */
    override val core: Any?
        // The underlying com.ixletor.vstb7.player.Player
        get() = this.player

    fun getActiveAudioVariant(): TrackVariantInfo {
        // Throws NullPointerException if called before play() has set player; the same holds for
        // getActiveTextVariant.
        return player!!.activeTrackVariant(TrackVariantInfo.Type.AUDIO)
    }

    fun getActiveTextVariant(): TrackVariantInfo {
        return player!!.activeTrackVariant(TrackVariantInfo.Type.TEXT)
    }

    fun onTextVariantChanged(variantInfo: TrackVariantInfo) {
        // Called from the listener and from setTextTrack; an unchanged variant posts nothing.
        if (selectedTextVariant != variantInfo) {
            cLog(debugMessage = "Text track changed: $variantInfo")
            selectedTextVariant = variantInfo
            selectedTextTrack = variantInfo.toTrack(TrackVariantInfo.Type.TEXT)

            postState(EngineEvent.ActiveTextTrackChanged(selectedTextTrack))
        }
    }

    override fun applyTextTrackPosition(marginBottomPercentage: Int) {
        // Sets the subtitle bottom margin as a percentage; ignored without a player.
        player?.let {
            cLog(debugMessage = "Apply text track bottom margin: $marginBottomPercentage%")
            it.subtitleBottomMarginPosition = marginBottomPercentage
        }
    }

    override fun applyTextTrackStyle(textTrackStyle: TextTrackStyle) {
        // Applies only when the player offers a caption settings selector. Colors are converted to
        // ARGB ints, and the edge type is fixed to NONE while the edge color is still passed.
        player?.let { player ->
            player.captionSettingsSelector?.let {
                cLog(debugMessage = "Apply text track style: $textTrackStyle")

                it.setFixedTextSize(textTrackStyle.textSizeDimension, textTrackStyle.textSize)

                it.setStyle(
                    CaptionStyle(
                        textTrackStyle.foregroundColor.toArgb(),
                        textTrackStyle.backgroundColor.toArgb(),
                        textTrackStyle.windowColor.toArgb(),
                        EdgeType.NONE,
                        textTrackStyle.edgeColor.toArgb(),
                        textTrackStyle.typeface
                    )
                )
            }
        }
    }
}

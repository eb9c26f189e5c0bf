package com.ixletor.vstb7.cast.internal

import android.media.MediaMetadata
import android.support.v4.media.session.MediaSessionCompat
import android.widget.FrameLayout
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.ixletor.vstb7.cast.computeRemoteMediaClientPlaybackRate
import com.ixletor.vstb7.cast.model.CastAsset
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.PlayerContext
import com.ixletor.vstb7.player.model.ResizeMode
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.google.android.gms.cast.AdBreakInfo
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/**
 * Adapter that drives playback on a cast receiver through the session's remote media client and
 * reports results to listener. Every remote call is launched on the Main dispatcher through
 * coroutineScope.
 */
internal class CastPlayerAdapter(private val castSession: CastSession, private val listener: RemoteMediaEventListener,
                                 private val logger: Logger)
    : PlayerAdapter {
    private var remoteMediaClient: RemoteMediaClient? = null

    private val remoteMediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onAdBreakStatusUpdated() {
            logger.debug { "Updated ad break status information is received" }
        }

        override fun onMediaError(mediaError: MediaError) {
            logger.debug { "Media error is received: ${mediaError.toJson()}" }
            // A missing code is reported as 999 and a missing message as "", so listener always
            // gets a code and a non-null message.
            val errorCode = mediaError.detailedErrorCode ?: 999
            val message = mediaError.reason ?: ""
            val details = mediaError.type
            val error = Error.create(errorCode, message, details)
            listener.onError(error)
        }

        override fun onMetadataUpdated() {
            logger.debug { "Updated metadata is received" }
        }

        override fun onPreloadStatusUpdated() {
            logger.debug { "Updated player queue preload status information is received" }
        }

        override fun onQueueStatusUpdated() {
            logger.debug { "Updated player queue status information is received" }
        }

        override fun onSendingRemoteMediaRequest() {
            logger.debug { "Sending request to the receiver" }
        }

        override fun onStatusUpdated() {
            logger.debug { "Updated player status information is received" }
            // Maps the receiver's player state to a CAST_EV_* event. Any value not listed,
            // including a null status, emits nothing.
            when (remoteMediaClient?.mediaStatus?.playerState) {
                MediaStatus.PLAYER_STATE_IDLE -> {
                    logger.debug { "Player Idle reason: ${remoteMediaClient?.mediaStatus?.idleReason}" }
                    listener.onRemoteMediaEvent(CAST_EV_IDLE)
                }

                MediaStatus.PLAYER_STATE_LOADING -> listener.onRemoteMediaEvent(CAST_EV_LOADING)
                MediaStatus.PLAYER_STATE_PLAYING -> listener.onRemoteMediaEvent(CAST_EV_STARTED)
                MediaStatus.PLAYER_STATE_PAUSED -> listener.onRemoteMediaEvent(CAST_EV_PAUSED)
                MediaStatus.PLAYER_STATE_BUFFERING -> listener.onRemoteMediaEvent(CAST_EV_BUFFERING_START)
                MediaStatus.PLAYER_STATE_UNKNOWN -> listener.onRemoteMediaEvent(CAST_EV_UNKNOWN_EVENT)
            }

            // This check is evaluated on every status update, separately from the state mapping
            // above. CAST_EV_ENDED can therefore follow any state event in the same callback, and
            // it repeats on each update while position and duration stay equal. Nothing is sent while
            // the duration is zero or unknown, including when remoteMediaClient is null.
            val streamDuration = remoteMediaClient?.streamDuration ?: 0L
            if (streamDuration > 0L && remoteMediaClient?.approximateStreamPosition == streamDuration) {
                listener.onRemoteMediaEvent(CAST_EV_ENDED)
            }
        }
    }

    private val remoteMediaClientAdsInfoCallback = object : RemoteMediaClient.ParseAdsInfoCallback {
        override fun parseAdBreaksFromMediaStatus(mediaStatus: MediaStatus): List<AdBreakInfo> {
            // No ad breaks yields an empty list, never null.
            return mediaStatus.mediaInfo?.adBreaks ?: ArrayList()
        }

        override fun parseIsPlayingAdFromMediaStatus(mediaStatus: MediaStatus): Boolean {
            return mediaStatus.isPlayingAd
        }
    }

    override var mediaSession: MediaSessionCompat? = null

    override var repeatPlaybackOnStreamEnd: Boolean = false

    /**
     * Tracks reported by the receiver for the loaded media, filled in by [getAllAvailableTracksFromReceiver].
     */
    private lateinit var availableTracks: Array<TrackVariantInfo>

    /**
     * Keeps track of the current active track.
     */
    private var activeTrackVariant: TrackVariantInfo? = null

    /**
     * Coroutine scope bound to Main dispatcher to silently launch the requests to [remoteMediaClient].
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override val playerView: FrameLayout? = null

    override val adPlayerViews: List<FrameLayout>? = null

    override val subtitleView: FrameLayout? = null

    /**
     * Forwards both values as EV_PLAYBACK_RENDER_PROGRESS together with the current wall-clock time. It is
     * registered with a 1000 ms interval in init.
     */
    private val remoteMediaClientProgressListener = RemoteMediaClient.ProgressListener { v1, v2 ->
        listener.onEvent(PlayerAdapter.EV_PLAYBACK_RENDER_PROGRESS, v1, v2, System.currentTimeMillis())
    }

    override val captionSettingSelector: CaptionSettingsSelector
        get() = TODO("Not yet implemented")

    /**
     * 0 when there is no client.
     */
    val playerState: Int
        get() = remoteMediaClient?.playerState ?: 0

    override val isPlayingAd: Boolean
        get() = remoteMediaClient?.isPlayingAd ?: false

    override val playbackRate: Float
        get() {
            // [playbackRate] is a property of [MediaStatus]
            // try to get it from there
            val mediaStatus = remoteMediaClient?.mediaStatus
            if (mediaStatus != null) {
                return mediaStatus.playbackRate.toFloat()
            }

            // -1 means there is no client or no status yet.
            return -1f
        }

    override val resizeMode: ResizeMode
        get() = ResizeMode.FIT

    override val isLive: Boolean
        get() = remoteMediaClient?.isLiveStream ?: false

    val playerContext: PlayerContext
        get() {
            // A null client counts as MAIN.
            return if (remoteMediaClient?.isPlayingAd == true) PlayerContext.AD else PlayerContext.MAIN
        }

    val contentURL: String
        get() = remoteMediaClient?.mediaInfo?.contentId ?: ""

    override val rawPlayer: Any?
        get() = remoteMediaClient

    override var playbackProperties = PlaybackProperties()

    override val isPlayingAudioStream: Boolean
        get() = TODO("Not yet implemented")

    /**
     * Wrapper class to make serializing [CastAsset] to JSON easier
     */
    @JsonClass(generateAdapter = true)
    data class CastAssetWrapper(val castAsset: CastAsset)

    /**
     * Registration runs in a launched coroutine, so remoteMediaClient stays null for a while after
     * construction. Calls made before it runs are skipped through the safe calls and report
     * nothing.
     */
    init {
        coroutineScope.launch {
            remoteMediaClient = castSession.remoteMediaClient

            remoteMediaClient?.registerCallback(remoteMediaClientCallback)
            remoteMediaClient?.setParseAdsInfoCallback(remoteMediaClientAdsInfoCallback)
            remoteMediaClient?.addProgressListener(remoteMediaClientProgressListener, 1000L)
        }
    }

    /**
     * Unregistering and clearing the client happen before EV_PLAYBACK_DISPOSED. It is sent even when
     * no client was ever attached.
     */
    override fun dispose() {
        coroutineScope.launch(Dispatchers.Main.immediate) {
            remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
            remoteMediaClient?.removeProgressListener(remoteMediaClientProgressListener)

            remoteMediaClient = null

            listener.onEvent(PlayerAdapter.EV_PLAYBACK_DISPOSED)
        }
    }

    override val mediaSessionToken: MediaSessionCompat.Token?
        get() = null

    /**
     * Always throws, because loading needs a CastAsset and metadata.
     */
    override fun load() {
        throw IllegalStateException("Should use [loadMedia] function instead")
    }

    /**
     * The request is built before launching, so a failure while serialising castAsset throws to
     * the caller. On success the load reports EV_PLAYBACK_IDLE and fills availableTracks. A failure goes
     * to onError, with a fallback message when the status has none.
     */
    fun loadMedia(castAsset: CastAsset, mediaMetadata: com.google.android.gms.cast.MediaMetadata) {
        val mediaLoadRequest = buildMediaLoadRequest(castAsset, mediaMetadata)

        coroutineScope.launch {
            val result = remoteMediaClient?.load(mediaLoadRequest)

            result?.setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                    if (result.status.isSuccess) {
                        listener.onEvent(PlayerAdapter.EV_PLAYBACK_IDLE)

                        // availableTracks is first assigned here. Because it is lateinit, any
                        // track method called before a successful loadMedia throws
                        // UninitializedPropertyAccessException.
                        getAllAvailableTracksFromReceiver()
                    } else {
                        logRemoteMediaClientCallStatus(result)
                        val errorCode = result.status.statusCode
                        val message = result.status.statusMessage ?: "load call failed"
                        val error = Error.create(errorCode, message)
                        listener.onError(error)
                    }
                }
            })
        }
    }

    /**
     * The status is requested only after the stop has completed. Success reports EV_PLAYBACK_IDLE, the same code a
     * successful load uses.
     */
    override fun stop() {
        coroutineScope.launch(Dispatchers.Main.immediate) {
            remoteMediaClient?.let { mediaClient ->
                // Ask the receiver for its status once the stop has completed
                mediaClient.stop().addStatusListener {
                    mediaClient.requestStatus().apply {
                        setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                            override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                                logRemoteMediaClientCallStatus(result)
                                if (result.status.isSuccess) {
                                    listener.onEvent(PlayerAdapter.EV_PLAYBACK_IDLE)
                                } else {
                                    val errorCode = result.status.statusCode
                                    val message = result.status.statusMessage ?: "stop call failed"
                                    val error = Error.create(errorCode, message)
                                    listener.onError(error)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Success reports EV_PLAYBACK_RENDER_START. A failure goes to onError, with a fallback message when the
     * status has none.
     */
    override fun play() {
        coroutineScope.launch {
            remoteMediaClient?.play()?.apply {
                setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                        if (result.status.isSuccess) {
                            listener.onEvent(PlayerAdapter.EV_PLAYBACK_RENDER_START)
                        } else {
                            logRemoteMediaClientCallStatus(result)
                            val errorCode = result.status.statusCode
                            val message = result.status.statusMessage ?: "play call failed"
                            val error = Error.create(errorCode, message)
                            listener.onError(error)
                        }
                    }
                })
            }
        }
    }

    /**
     * Only failures are reported; a successful pause sends no event.
     */
    override fun pause() {
        coroutineScope.launch {
            remoteMediaClient?.pause()?.apply {
                setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                        if (!result.status.isSuccess) {
                            logRemoteMediaClientCallStatus(result)
                            val errorCode = result.status.statusCode
                            val message = result.status.statusMessage ?: "pause call failed"
                            val error = Error.create(errorCode, message)
                            listener.onError(error)
                        }
                    }
                })
            }
        }
    }

    /**
     * seekPreference only produces a warning and does not change the request.
     */
    override fun seek(seekPositionMs: Long, seekPreference: SeekPreference?) {
        if (seekPreference != null) {
            logger.warn { "Setting SeekPreference is not applicable during casting." }
        }
        val seekOptions = MediaSeekOptions.Builder().setPosition(seekPositionMs).setResumeState(MediaSeekOptions.RESUME_STATE_PLAY).build()
        seek(seekOptions)
    }

    /**
     * Returns without seeking when there is no client or no forward increment is configured. A
     * target past the stream duration is dropped, not clamped. For example, position 50_000 with a 10_000 increment
     * and duration 55_000 gives 60_000, so no seek is sent.
     */
    override fun seekForward() {
        val mediaClient = remoteMediaClient ?: return
        val jumpDistance = playbackProperties.preferredSeekForwardIncrementMs ?: return
        val newPos = mediaClient.approximateStreamPosition + jumpDistance
        val seekOptions = MediaSeekOptions.Builder().setPosition(newPos).setResumeState(MediaSeekOptions.RESUME_STATE_PLAY).build()
        if (newPos <= mediaClient.streamDuration) {
            seek(seekOptions)
        }
    }

    /**
     * A target below zero is dropped, not clamped to 0. For example, position 5_000 with a 10_000
     * increment gives -5_000, so no seek is sent.
     */
    override fun seekBack() {
        val mediaClient = remoteMediaClient ?: return
        val jumpDistance = playbackProperties.preferredSeekBackIncrementMs ?: return
        val newPos = mediaClient.approximateStreamPosition - jumpDistance
        val seekOptions = MediaSeekOptions.Builder().setPosition(newPos).setResumeState(MediaSeekOptions.RESUME_STATE_PLAY).build()
        if (newPos >= 0) {
            seek(seekOptions)
        }
    }

    override fun seekToLiveEdge() {
        val seekOptions = MediaSeekOptions.Builder().setIsSeekToInfinite(true).setResumeState(MediaSeekOptions.RESUME_STATE_PLAY).build()
        seek(seekOptions)
    }

    /**
     * Main.immediate sends the request without re-dispatching when already on the main thread.
     * Success reports EV_PLAYBACK_SEEK_START.
     */
    private fun seek(seekOptions: MediaSeekOptions) {
        coroutineScope.launch(Dispatchers.Main.immediate) {
            remoteMediaClient?.seek(seekOptions)?.setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                    if (result.status.isSuccess) {
                        listener.onEvent(PlayerAdapter.EV_PLAYBACK_SEEK_START)
                    } else {
                        logRemoteMediaClientCallStatus(result)
                        val errorCode = result.status.statusCode
                        val message = result.status.statusMessage ?: "seek call failed"
                        val error = Error.create(errorCode, message)
                        listener.onError(error)
                    }
                }
            })
        }
    }

    /**
     * Exactly 0f is sent as a mute. Every other value clears the mute and goes to the stream volume as a Double.
     */
    override fun setAudioVolume(volume: Float) {
        coroutineScope.launch {
            val result =
                    // Zero volume is requested as mute
                    if (volume == 0f) remoteMediaClient?.setStreamMute(true) else remoteMediaClient?.run { setStreamMute(false); setStreamVolume(volume.toDouble()) }

            result?.setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                    if (!result.status.isSuccess) {
                        logRemoteMediaClientCallStatus(result)
                        val errorCode = result.status.statusCode
                        val message = result.status.statusMessage ?: "setAudioVolume call failed"
                        val error = Error.create(errorCode, message)
                        listener.onError(error)
                    }
                }
            })
        }
    }

    override fun setPlaybackRate(rateFactor: Float) {
        // The rate is converted before launching, so it uses rateFactor as it was at call time.
        val remoteMediaClientPlaybackRate = computeRemoteMediaClientPlaybackRate(rateFactor)
        coroutineScope.launch {
            remoteMediaClient?.setPlaybackRate(remoteMediaClientPlaybackRate)?.setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                    if (!result.status.isSuccess) {
                        logRemoteMediaClientCallStatus(result)
                        val errorCode = result.status.statusCode
                        val message = result.status.statusMessage ?: "setPlaybackRate call failed"
                        val error = Error.create(errorCode, message)
                        listener.onError(error)
                    }
                }
            })
        }
    }

    override fun setPreferredTrackVariant(type: TrackVariantInfo.Type, variantInfo: TrackVariantInfo) {
        // Keep the available tracks that match the type and language code of [variantInfo].
        val filteredTrackList = availableTracks.filter { trackInfo ->
            return@filter trackInfo.type == variantInfo.type && trackInfo.languageCode == variantInfo.languageCode
        }

        // Tracks must match both type and languageCode. When nothing matches, no request is sent.
        if (filteredTrackList.isEmpty()) {
            logger.error { "Given Preferred Track not found." }
            return
        }

        val idsList = arrayListOf<Long>()

        filteredTrackList.forEach {
            // A track that is already active resets activeTrackVariant to NONE and its id is still
            // requested. One request is sent once all ids are gathered. For example, with
            // matches A and B it sends [A, B].
            if (activeTrackVariant?.id == it.id) {
                // The track is already active, so it stays in the requested ids.
                activeTrackVariant = TrackVariantInfo.NONE
            }
            idsList.add(it.id.toLong())
        }

        remoteMediaClient?.setActiveMediaTracks(idsList.toLongArray())?.setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
            override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                if (!result.status.isSuccess) {
                    logger.error { "Failed with status code: ${result.status.statusCode}" }
                } else {
                    logger.info { "Track set to: $variantInfo" }
                    // The successful request records the preferred track.
                    activeTrackVariant = variantInfo
                }
            }
        })
    }

    /**
     * Returns an empty array when no track has the given type.
     */
    override fun availableTrackVariants(type: TrackVariantInfo.Type): Array<TrackVariantInfo> {
        val availableTracks = arrayListOf<TrackVariantInfo>()

        this.availableTracks.forEach {
            if (it.type == type) {
                availableTracks.add(it)
            }
        }

        logger.trace { "Available $type tracks: $availableTracks" }
        return availableTracks.toTypedArray()
    }

    /**
     * Returns NONE when there is no client, no status or no active track ids. Returns UNKNOWN when none
     * of the available tracks of this type is in that array. The first match in availableTracks
     * order wins.
     */
    override fun activeTrackVariant(type: TrackVariantInfo.Type): TrackVariantInfo {
        val activeTracks = remoteMediaClient?.mediaStatus?.activeTrackIds ?: return TrackVariantInfo.NONE

        availableTracks.forEach { availableTrack ->
            if (activeTracks.contains(availableTrack.id.toLong()) && availableTrack.type == type) {
                logger.info { "Active track: $availableTrack" }
                return availableTrack
            }
        }

        logger.error { "Cannot get active variant information from receiver." }
        return TrackVariantInfo.UNKNOWN
    }

    override fun updateMediaMetadata(mediaMetadata: MediaMetadata) {
        //unimplemented
    }

    /**
     * Listener class which notifies higher layer SDKs of the events associated with the underlying Cast Player.
     */
    interface RemoteMediaEventListener : PlayerAdapter.Listener {
        /**
         * This callback is invoked when there is an update from the underlying Cast Player which concerns the state of the
         * remote playback.
         *
         * @param event Type of event that has taken place. Must be one of the [RemoteMediaEvent] types.
         * @param lArg1 The number used to extract data from associated with the [event].
         * @param lArg2 The number used to extract additional data from associated with the [event].
         * @param lArg3 See [lArg2]
         * @param sArg1 String data associated with the [event]
         * @param sArg2 Additional String data associated with the [event]
         */
        fun onRemoteMediaEvent(@RemoteMediaEvent event: Int, lArg1: Long = -1, lArg2: Long = -1, lArg3: Long = -1, sArg1: String = "",
                               sArg2: String = "")
    }

    // Track types reported by MediaTrack
    @Retention(AnnotationRetention.SOURCE)
    annotation class MediaTrackType

    /**
     * customData is castAsset serialised inside the wrapper's single castAsset field. The
     * receiver's content id is platformAsset.mediaID.
     */
    private fun buildMediaInfo(castAsset: CastAsset, mediaMetadata: com.google.android.gms.cast.MediaMetadata, mediaTracks: List<MediaTrack>? = null): MediaInfo {
        val customData = JSONObject(Moshi.Builder().build()
                .adapter(CastAssetWrapper::class.java)
                .toJson(CastAssetWrapper(castAsset)))

        logger.trace { "Custom Data attached to cast asset: $customData" }
        logger.trace { "MediaMetadata attached to cast asset: $mediaMetadata" }

        val mediaInfoBuilder = MediaInfo.Builder(castAsset.platformAsset.mediaID).setCustomData(customData).setMetadata(mediaMetadata)

        // Tracks are attached only when given; buildMediaLoadRequest passes none.
        mediaTracks?.let {
            //@formatter:off
            mediaInfoBuilder.setMediaTracks(it)
            //@formatter:on
        }

        return mediaInfoBuilder.build()
    }

    /**
     * Builds and returns [MediaLoadRequestData] which will be used to load the given [castAsset] onto the Chromecast device.
     */
    private fun buildMediaLoadRequest(castAsset: CastAsset, mediaMetadata: com.google.android.gms.cast.MediaMetadata): MediaLoadRequestData {
        val mediaInfo = buildMediaInfo(castAsset, mediaMetadata)

        val builder = MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setCustomData(null).setAutoplay(true)

        // Set initial playback position when one is given
        val initialPlaybackPosition = castAsset.platformAsset.initialPlaybackPositionMs
        // Values of -1 or lower mean no start position is set. 0 is above -1, so it is sent as an
        // explicit start.
        if (initialPlaybackPosition > -1) {
            builder.setCurrentTime(initialPlaybackPosition)
        }

        return builder.build()
    }

    /**
     * Collects all the available audio, video and text tracks from the receiver and populates the [availableTracks] array.
     */
    private fun getAllAvailableTracksFromReceiver() {
        val tracks = arrayListOf<TrackVariantInfo>()
        // If any step of the chain is null, availableTracks becomes an empty array rather than
        // staying uninitialised.
        remoteMediaClient?.mediaStatus?.mediaInfo?.mediaTracks?.forEach { track -> tracks.add(track.toTrackVariantInfo()) }
        availableTracks = tracks.toTypedArray()
    }

    /**
     * Converts the given [MediaTrack] into a [TrackVariantInfo] object of specified [TrackVariantInfo.Type] using the given [MediaTrack]
     * details.
     */
    private fun MediaTrack.toTrackVariantInfo(): TrackVariantInfo {
        // The numeric track id is stored as a string and converted back with toLong when matching.
        // A null mime type or language becomes "".
        return TrackVariantInfo.Builder().id("$id").type(getTrackVariantInfoType(type)).mimeType(contentType ?: "").languageCode(
            language ?: "").build()
    }

    /**
     * Converts [MediaTrackType] to locally used enum of [TrackVariantInfo.Type]
     */
    private fun getTrackVariantInfoType(@MediaTrackType castMediaTrackType: Int): TrackVariantInfo.Type {
        // These constants use the same values as the MediaTrack type constants for text, audio and
        // video.
        return when (castMediaTrackType) {
            TRACK_TYPE_AUDIO -> TrackVariantInfo.Type.AUDIO
            TRACK_TYPE_TEXT -> TrackVariantInfo.Type.TEXT
            TRACK_TYPE_VIDEO -> TrackVariantInfo.Type.VIDEO
            else -> TrackVariantInfo.Type.UNKNOWN
        }
    }

    /**
     * Logs the code and message associated with the given [result]
     */
    private fun logRemoteMediaClientCallStatus(result: RemoteMediaClient.MediaChannelResult?) {
        // Only failed statuses are logged; a null result or a success logs nothing.
        result?.status?.apply {
            if (!isSuccess) {
                val message = statusMessage
                logger.debug { "Status code: $statusCode, Message: $message" }
            }
        }
    }

    companion object {
        private const val TRACK_TYPE_TEXT = 1
        private const val TRACK_TYPE_AUDIO = 2
        private const val TRACK_TYPE_VIDEO = 3

        /**
         * Event codes run from 1 to 8 above this base.
         */
        private const val CAST_EV_BASE = 0

        const val CAST_EV_STARTED = CAST_EV_BASE + 1

        const val CAST_EV_PAUSED = CAST_EV_BASE + 2

        const val CAST_EV_ENDED = CAST_EV_BASE + 3

        const val CAST_EV_IDLE = CAST_EV_BASE + 4

        const val CAST_EV_BUFFERING_START = CAST_EV_BASE + 5

        const val CAST_EV_BUFFERING_END = CAST_EV_BASE + 6

        const val CAST_EV_LOADING = CAST_EV_BASE + 7

        const val CAST_EV_UNKNOWN_EVENT = CAST_EV_BASE + 8
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class RemoteMediaEvent
}

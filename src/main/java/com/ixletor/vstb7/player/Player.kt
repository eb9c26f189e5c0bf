package com.ixletor.vstb7.player

import android.graphics.Bitmap
import android.media.MediaMetadata
import android.support.v4.media.session.MediaSessionCompat
import android.widget.FrameLayout
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.event.Action
import com.ixletor.vstb7.player.event.EventSender
import com.ixletor.vstb7.player.event.StreamTimelineEvent
import com.ixletor.vstb7.player.event.StreamTimelineMetadata
import com.ixletor.vstb7.player.info.playback.MetadataInformation
import com.ixletor.vstb7.player.info.playback.NetworkInformation
import com.ixletor.vstb7.player.info.playback.StreamInformation
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.ResizeMode
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.model.VideoSize
import com.ixletor.vstb7.player.text.CaptionSettingsSelector

/**
 * A player instance represents functional character of the playback experience. It needs to implement methods which
 * are common to all implementations. Platform-specific 3rd party players should be wrapped in a player object which
 * enforces the same behavior for all apps.
 */
interface Player : MediaTrackControllable, MediaPlaylistControllable, EventSender {

    /* region Listeners */
    /**
     * Adds a listener to receive updates from this Player instance
     */
    fun addListener(listener: Player.Listener)

    /**
     * Removes the listener from all its notifiers within the Player
     */
    fun removeListener(listener: Player.Listener) {}

    /**
     * These listeners are registered for other player modules. They will propagate important updates happening inside the player
     */
    fun addAuxiliaryListener(listener: AuxiliaryListener) {}

    /**
     * Removes the auxiliary listener
     */
    fun removeAuxiliaryListener(listener: AuxiliaryListener) {}
    /* endregion */

    /* region Player attributes */
    /**
     * The raw player engine that this [Player] class is backed by. The actual value that would be returned here is
     * always defined by the implementation of the player.
     */
    val rawPlayer: Any?

    /**
     * The [PlaybackProperties] that have been used to load the currently active stream
     */
    val playbackProperties: PlaybackProperties

    /**
     * This is the default available view the Player should provide. [playerView] is the view the client app should
     * use to extract as the rendered video and attach it to the view hierarchy. [subtitleView] is the view the Player
     * should use for rendering captions and subtitles.
     */
    val playerView: FrameLayout?

    /**
     * This is the default available view the Player should provide. [playerView] is the view the client app should
     * use to extract as the rendered video and attach it to the view hierarchy. [subtitleView] is the view the Player
     * should use for rendering captions and subtitles.
     */
    val subtitleView: FrameLayout?

    /**
     * The bottom margin position of the subtitles
     */
    var subtitleBottomMarginPosition: Int

    /**
     * The [ResizeMode] that is used while rendering the player's content inside the player view.
     */
    var resizeMode: ResizeMode

    /**
     * The drm information needing to get applied or is being used by the Player
     */
    var drmDelegate: DRMDelegate?

    /**
     * The [PlaybackState] defines the detailed state of the player's playback state
     */
    val playbackState: PlaybackState

    /**
     * The [SeekingState] defines the detailed state of the player's seek operations
     */
    val seekingState: SeekingState

    /**
     * The [BufferingState] defines the detailed state of the player's buffering operations
     */
    val bufferingState: BufferingState

    /**
     * User preferred video MIME types.
     */
    var preferredVideoMimeTypes: Array<String>?

    /**
     * User preferred audio MIME types.
     */
    var preferredAudioMimeTypes: Array<String>?

    /**
     * Uri of the currently playing stream
     */
    val contentURL: String

    /**
     * The current audio volume
     */
    var audioVolume: Float

    /**
     * The muted state of the audio volume.
     */
    var audioVolumeMuted: Boolean

    /**
     * A media playback speed may be altered beyond default values. This property indicates this factor by which the
     * playback speed deviates from normal. For example: a value of 1.0f indicates a normal playback, while values
     * 0.8f and 1.2f indicates that the media is played at 80% and 120% of its normal playback speed respectively.
     */
    @get:Throws(InterruptedException::class)
    var playbackRateFactor: Float

    /**
     * Defines offset from live edge
     */
    val currentOffsetFromLiveEdgeMs: Long

    /**
     * Defines the position relative to the beginning of the current window.
     */
    val currentTimeInWindowMs: Long

    /**
     * Defines the current duration of the window
     */
    val currentWindowDurationMs: Long

    /**
     * Defines the current live time in epoch format
     */
    val currentEpochTimeMs: Long

    /**
     * Caption rendering settings for this player. There is no default here, so every
     * implementation must supply a non-null selector. This differs from mediaSessionToken below,
     * which defaults to null when an implementation does not support it.
     */
    val captionSettingsSelector: CaptionSettingsSelector?

    /**
     * Defines the media session token which is used to connect with custom MediaControllers
     *
     * Note: Returns null when the underlying implementation doesn't support this input.
     */
    val mediaSessionToken: MediaSessionCompat.Token?
        get() = null

    /**
     * PlayerAdapter instance which is used to update the behaviors of this Player instance within the core architecture.
     */
    val playerAdapter: PlayerAdapter
    /* endregion */

    /* region Player commands */

    /**
     * Starts to play the current playback media.
     */
    fun play() {}

    /**
     * Pauses the player.
     */
    fun pause() {}

    /**
     * Seek operation to change the current position. Optional. Default implementation available.
     */
    fun seek(seekPoint: Long, seekPreference: SeekPreference? = null) {}

    /**
     * Seeks back by the configured seek duration. Default implementation available.
     */
    fun seekBack() {}

    /**
     * Seeks forward by the configured seek duration. Default implementation available.
     */
    fun seekForward() {}

    /**
     * Stops the player.
     */
    fun stop() {}

    /**
     * Tells if the current stream is live or not
     */
    val isLive: Boolean get() = false

    /**
     * Seeks the current position to the live edge of the stream. Default implementation available.
     */
    fun seekToLiveEdge() {}

    /**
     * Loads the current playback.
     */
    fun load() {}

    /**
     * Returns maximum number of secured decoder instances available for given parameters.
     * If value is -1 then that is not available from this player.
     */
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    fun getMaxSupportedSecuredDecoderInstances(mimeType: String = MimeTypes.VIDEO_H264, tunnelingMode: Boolean = false): Int {
        // The default ignores both arguments and never throws, despite the declared
        // DecoderQueryException. It returns -1, meaning this player cannot report a count. Callers
        // must check for -1 before using the result as a number: a count of 0 means no secured
        // decoders are available, while -1 means the count is unknown. Comparing the result
        // against a required count without that check would treat an unknown count as too few
        // decoders. Implementations that override this may throw DecoderQueryException, so callers
        // of Player should handle it even though this default does not throw.
        return -1
    }

    /**
     * Requests a thumbnail for the provided position and delivers it to the provided [thumbnailHandler].
     */
    fun getThumbnail(positionMs: Long, thumbnailHandler: (Bitmap?) -> Unit) {}

    /**
     * Update the media metadata information hold by this player instance. This attribute is
     * important to keep this player instance's media metadata updated for other minor
     * components to get information from.
     */
    fun updateMediaMetadata(mediaMetadata: MediaMetadata) {}

    /**
     * Tells if an AD is playing as the Player's current media item
     */
    val isPlayingAd: Boolean get() = false

    /**
     * Tries to abort the current [Player] execution
     */
    fun abort(error: Error) {}
    /* endregion */

    /**
     * Events for the observing [Player] to receive and use while playing media
     */
    interface Listener: MediaPlaylistControllable.Listener {

        /**
         * Indicates error condition has occurred playing the content. Inspect the argument for the details.
         */
        fun onError(error: Error) {}

        /**
         * Indicates the current playback state of the observing player
         */
        fun onStateChange(playbackState: PlaybackState, bufferingState: BufferingState, seekingState: SeekingState) {}

        /**
         * Indicates when the playback's window has changed due to trickplay operation
         */
        fun onProgressUpdate(currentTimeInWindowMs: Long, currentWindowDurationMs: Long) {}

        /**
         * Indicates when the active track variant has changed.
         */
        fun onActiveTrackVariantChanged(variantInfo: TrackVariantInfo) {}

        /**
         * Indicates when the playback track availability has changed
         */
        fun onTrackAvailabilityChanged() {}

        /**
         * Indicates when the stream has ended.
         */
        fun onStreamEnded() {}

        /**
         * Indicates the audio volume has changed for this player
         */
        fun onAudioVolumeChanged(volume: Float) {}

        /**
         * Indicates if the player has changed its playback speed beyond normal playback conditions
         * @param speed playback speed
         * @param pitch playback pitch
         */
        fun onRateChanged(speed: Float, pitch: Float) {}

        /**
         * Indicates the video size has changed during the playback
         */
        fun onVideoSizeChanged(videoSize: VideoSize) {}

        /**
         * Indicates the player implementation has entered a recovery flow due to any of the failures
         * and exceptions that may have occurred during playback
         */
        fun onPlaybackRecoveryFlowStarted(recoveryContext: Error) {}

        /**
         * Indicates the player implementation has ended the recovery flow due to any of the failures
         * and exceptions that may have occurred during playback return back to a normal playback flow
         */
        fun onPlaybackRecoveryFlowEnded() {}

        /**
         * Indicates the Player's playerView is available and can start being used
         */
        fun onPlayerViewAvailable(playerView: FrameLayout) {}

        /**
         * Indicates any critical timeline event occurring in the stream of playback
         *
         * @param streamTimelineEvent Timeline event occurred
         * @param suggestedAction Action suggested by the player
         * @param streamTimelineMetadata Metadata within the timeline event
         */
        fun onEventReceived(streamTimelineEvent: StreamTimelineEvent, suggestedAction: Action, streamTimelineMetadata: StreamTimelineMetadata? = null) {}
    }

    /**
     * Auxiliary listeners inform peripheral components of a [Player] about changes in stream, metadata and
     * network information.
     */
    interface AuxiliaryListener {

        /**
         * Indicates if stream information has changed during playback
         */
        fun onStreamInfoChanged(streamInfo: StreamInformation) {}

        /**
         * Indicates if media metadata has changed during playback
         */
        fun onMetadataInfoChanged(metadataInfo: MetadataInformation) {}

        /**
         * Indicated if network information has changed during playback
         */
        fun onNetworkInfoChanged(networkInfo: NetworkInformation) {}
    }
}

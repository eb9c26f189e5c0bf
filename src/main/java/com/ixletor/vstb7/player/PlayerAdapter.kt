package com.ixletor.vstb7.player

import android.media.MediaMetadata
import android.support.v4.media.session.MediaSessionCompat
import android.widget.FrameLayout
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.ad.AdRequest
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.drm.DRMKeyRequest
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.ResizeMode
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.text.CaptionSettingsSelector
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Engine-neutral playback contract that also takes on track and playlist control. Every Listener
 * callback has an empty default body, so listeners override only the events they handle. Per the
 * play() docs, load() is expected to run before play().
 */
interface PlayerAdapter : MediaTrackControllable, MediaPlaylistControllable {

    //region - Public

    val audioVolume: Float
        get() = 0f

    /**
     * The default audioVolume getter returns 0f. An implementation that accepts a volume here
     * should also override audioVolume, or callers will keep reading 0 after setting a value.
     */
    fun setAudioVolume(volume: Float)

    var repeatPlaybackOnStreamEnd: Boolean

    val captionSettingSelector: CaptionSettingsSelector

    var playbackProperties: PlaybackProperties

    /**
     * Kotlin has no checked exceptions. This annotation puts InterruptedException on the generated
     * getter so Java callers must catch or declare it, which suggests the read may block waiting
     * on the engine.
     */
    @get:Throws(InterruptedException::class)
    val playbackRate: Float

    fun setPlaybackRate(rateFactor: Float)

    val isLive: Boolean

    val isPlayingAd: Boolean

    val isPlayingAudioStream: Boolean

    /**
     * Typed as Any? so the interface stays free of any engine dependency. Callers must cast to the
     * concrete engine type themselves and handle null.
     */
    val rawPlayer: Any?

    interface Listener : DRMDelegate {

        /**
         * Delegate method for any non-error/non-media track information changes exposed by the underlying engine implementation
         * Invoked whenever a specific event occurs
         *
         * @param event  Event occurred on the player
         * @param lArg1  Optional long argument that is determined based on the event passed in
         * @param lArg2  Optional long argument that is determined based on the event passed in
         * @param lArg3  Optional long argument that is determined based on the event passed in
         * @param sArg1  Optional String argument that is determined based on the event passed in
         * @param sArg2  Optional String argument that is determined based on the event passed in
         */
        fun onEvent(
            @Event event: Int,
            lArg1: Long = -1,
            lArg2: Long = -1,
            lArg3: Long = -1,
            sArg1: String = "",
            sArg2: String = ""
        ) {

        }

        /**
         * Event handler triggered when ad playback events are received.
         *
         * @param event  Ad playback event that occurred.
         * @param params Optional params passed with specific ad playback events.
         */
        fun onAdEvent(@AdEvent event: Int, params: Any? = null) {

        }

        /**
         * Event handler triggered when a playback error occurs.
         *
         * @param error Playback error that occurred.
         */
        fun onError(error: Error) {

        }

        /**
         * Delegate callback that is invoked on addition/invalidation/modification of auxiliary content.
         * Invoked whenever any auxiliary content is updated (Track info, player views, video size changes, etc)
         *
         * @param event  Auxiliary content information that has changed
         * @param params Optional params that provide details on the change
         */
        fun onAuxiliaryEvent(@AuxiliaryEvent event: Int, params: Any? = null) {

        }

        /**
         * Delegate callback for when the player engine has created a new playerView.
         *
         * @param playerView Player view that has been created
         */
        fun onPlayerViewAvailable(playerView: FrameLayout) {

        }

        /**
         * Delegate callback for player recovery error context change. Used when the player engine is in a recoverable error state.
         *
         * @param recoveryContext Error context available when the player enters a recoverable error state
         */
        fun onPlaybackRecoveryFlowStarted(recoveryContext: Error) {

        }

        /**
         * Delegate callback for player recovery error flow has ended. Used when the player engine exits its recoverable error state.
         */
        fun onPlaybackRecoveryFlowEnded() {

        }

        // Passes straight through to the DRMDelegate default, so a Listener compiles without DRM
        // handling. A listener that serves key requests overrides this and completes the callback
        // with either the response bytes or an Error.
        override fun onKeyResponseRequired(
            assetURL: String,
            request: DRMKeyRequest,
            callback: Callback<ByteArray, Error>
        ) {
            // Overriding only to call super keeps the DRMDelegate behaviour while making the
            // method visible on Listener. Removing the override changes nothing for callers.
            super.onKeyResponseRequired(assetURL, request, callback)
        }
    }

    // endregion

    // region - Public

    /**
     * Prepares the player and starts buffering content.
     */
    fun load()

    /**
     * Call to start playback on the player.
     * Application code should ensure that [load] has been invoked before calling this method.
     */
    fun play()

    /**
     * Call to pause playback on the player.
     */
    fun pause()

    /**
     * Call to stop playback on the player
     */
    fun stop()

    /**
     * Destroys the current player instance.
     */
    fun dispose()

    /**
     * Seek to a specific position in milliseconds.
     *
     * @param seekPositionMs position to seek to in milliseconds
     * @param seekPreference optional seek preference
     */
    fun seek(seekPositionMs: Long, seekPreference: SeekPreference? = null)

    /**
     * Seek to a live edge of stream (if applicable).
     */
    fun seekToLiveEdge()

    /**
     * Seek forwards (to a later time) by the forward duration (if applicable).
     */
    fun seekForward()

    /**
     * Seek back (to an earlier time) by the back duration (if applicable).
     */
    fun seekBack()

    /**
     * Sets margin from bottom of parent view for subtitle text.
     *
     * @param subtitleBottomMarginPosition position
     */
    fun setSubtitleBottomMarginPosition(subtitleBottomMarginPosition: Int) {}

    /**
     * Apply the new [MediaMetadata] to the player engine.
     */
    fun updateMediaMetadata(mediaMetadata: MediaMetadata)

    /**
     * Returns the mediaSessionToken for MediaSession created by the player.
     *
     * @return mediaSessionToken that represents the current media asset session.
     */
    val mediaSessionToken: MediaSessionCompat.Token?

    /**
     * Set or return the media session used by the player.
     *
     * @return MediaSession object that represents the current media asset session.
     */
    var mediaSession: MediaSessionCompat?

    /**
     * Returns the resize mode for this player.
     *
     * @return Resize mode for this player.
     */
    val resizeMode: ResizeMode

    /**
     * Sets the resize mode for this player.
     *
     * @param resizeMode Resize mode to apply.
     */
    fun setResizeMode(resizeMode: ResizeMode) {}

    /**
     * This method returns the player view that contains the video decoding surface.
     *
     * @return Player view containing the video rendering window.
     */
    val playerView: FrameLayout?

    /**
     * This method returns the player view that contains the subtitle text.
     *
     * @return Player view containing the subtitle text.
     */
    val subtitleView: FrameLayout?

    /**
     * This method returns the views that can be used to present ad UI elements.
     *
     * @return Views used to present ad UI elements.
     */
    val adPlayerViews: List<FrameLayout>?

    /**
     * Sets the ad request and the listener used for ad playback.
     *
     * @param adRequest       Ad request used for ad playback.
     * @param adEventListener The ads event listener.
     */
    fun setAdsContext(adRequest: AdRequest, adEventListener: AdEventListener) {}

    /**
     * This method sets the preferred mime types that will be used when selecting the specified track type.
     * The mime types will be selected based on the order in which they are specified in the array, starting with the array starting at the zero index.
     *
     * @param type               Track type of which the tracks will be selected.
     * @param preferredMimeTypes Array of preferred mime types when the player looks for the following type of tracks.
     */
    fun setPreferredMimeTypes(
        type: TrackVariantInfo.Type,
        preferredMimeTypes: Array<String>
    ) {
    }

    /**
     * Returns the preferred mime types for the given track type.
     *
     * @return Preferred mime types, or null if none are set.
     */
    fun getPreferredMimeTypes(type: TrackVariantInfo.Type): Array<String>? = null

    /**
     * Marks playback event codes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Event {
    }

    /**
     * Marks ad playback event codes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdEvent {
    }

    /**
     * Marks auxiliary event codes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AuxiliaryEvent {
    }

    /**
     * Event codes are plain Ints, and the marker annotations have SOURCE retention, so nothing
     * checks them at runtime. Groups are kept apart by their base values: playback codes are
     * 101–110, auxiliary codes 201–211 and ad codes 401–405. For example, EV_PLAYBACK_READY is 100
     * + 2 = 102. A new code must stay below the next group's base, or a listener can no longer
     * tell the groups apart by value. The onEvent long arguments default to -1 when an event does
     * not supply them.
     */
    companion object {
        /**
         * Event marker for start of playback
         */
        private const val EV_BASE = 0

        // PlaybackEvents
        private const val EV_PLAYBACK_BASE = 100

        /**
         * Player is in the idle state
         */
        const val EV_PLAYBACK_IDLE = EV_PLAYBACK_BASE + 1

        /**
         * Player is ready to begin rendering the media
         */
        const val EV_PLAYBACK_READY = EV_PLAYBACK_BASE + 2

        /**
         * Player has started rendering content onto a surface
         */
        const val EV_PLAYBACK_RENDER_START = EV_PLAYBACK_BASE + 3

        /**
         * Player has made rendering progress
         */
        const val EV_PLAYBACK_RENDER_PROGRESS = EV_PLAYBACK_BASE + 4

        /**
         * Player has finished rendering content
         */
        const val EV_PLAYBACK_RENDER_ENDED = EV_PLAYBACK_BASE + 5

        /**
         * Player is currently buffering content
         */
        const val EV_PLAYBACK_BUFFERING_START = EV_PLAYBACK_BASE + 6

        /**
         * Player has finished buffering content and is ready to continue content rendering
         */
        const val EV_PLAYBACK_BUFFERING_END = EV_PLAYBACK_BASE + 7

        /**
         * Player is currently seeking
         */
        const val EV_PLAYBACK_SEEK_START = EV_PLAYBACK_BASE + 8

        /**
         * Player has finished seeking
         */
        const val EV_PLAYBACK_SEEK_END = EV_PLAYBACK_BASE + 9

        /**
         * Player is shutting down
         */
        const val EV_PLAYBACK_DISPOSED = EV_PLAYBACK_BASE + 10

        // EventListener
        private const val EV_DELEGATE_BASE = EV_PLAYBACK_BASE + 200

        // AuxiliaryEvents
        private const val EV_AUX_BASE = 200

        /**
         * Indicates when there is an update to the track availability of the player engine
         */
        const val EV_AUX_TRACK_AVAILABILITY_CHANGED = EV_AUX_BASE + 1

        /**
         * Indicates that the first video frame has been rendered
         */
        const val EV_AUX_RENDERED_FIRST_FRAME = EV_AUX_BASE + 2

        /**
         * Indicates that the playback dimensions has changed
         */
        const val EV_AUX_VIDEO_SIZE_CHANGED = EV_AUX_BASE + 3

        /**
         * Indicates that the track selection is complete on the player
         */
        const val EV_AUX_TRACK_SELECTION_CHANGED = EV_AUX_BASE + 4

        /**
         * Indicates a change in network information on the player engine
         */
        const val EV_AUX_NETWORK_INFO_CHANGED = EV_AUX_BASE + 5

        /**
         * Indicates a change in the stream information on the player engine
         */
        const val EV_AUX_STREAM_INFO_CHANGED = EV_AUX_BASE + 6

        /**
         * Indicates a change in the metadata information available on the player engine
         */
        const val EV_AUX_METADATA_INFO_CHANGED = EV_AUX_BASE + 7

        /**
         * Indicates that the audio track volume on the player engine has changed
         */
        const val EV_AUX_AUDIO_VOLUME_CHANGED = EV_AUX_BASE + 8

        /**
         * Indicates auxiliary ad cue events are available on the player
         */
        const val EV_AUX_AD_CUES = EV_AUX_BASE + 9

        /**
         * Indicates that the playback rate of the player has changed
         */
        const val EV_AUX_RATE_CHANGED = EV_AUX_BASE + 10

        /**
         * Indicates that media playlist item has transitioned
         */
        const val EV_AUX_MEDIA_PLAYLIST_ITEM_TRANSITION = EV_AUX_BASE + 11

        // ad playback events
        private const val EV_AD_PLAYBACK_BASE = 400

        /**
         * Ads break has started within content
         */
        const val EV_AD_BREAK_STARTED = EV_AD_PLAYBACK_BASE + 1

        /**
         * Ads break has ended within the content
         */
        const val EV_AD_BREAK_ENDED = EV_AD_PLAYBACK_BASE + 2

        /**
         * An ad has started playback
         */
        const val EV_AD_STARTED = EV_AD_PLAYBACK_BASE + 3

        /**
         * The current ad has ended playback
         */
        const val EV_AD_ENDED = EV_AD_PLAYBACK_BASE + 4

        /**
         * The current ad playback has errored out
         */
        const val EV_AD_ERROR = EV_AD_PLAYBACK_BASE + 5

        /**
         * Content playback event type
         */
        const val EV_PLAYBACK_TYPE_CONTENT = 111

        /**
         * Ad playback event type in use
         */
        const val EV_PLAYBACK_TYPE_AD = EV_PLAYBACK_TYPE_CONTENT + 1
    }

    // endregion
}

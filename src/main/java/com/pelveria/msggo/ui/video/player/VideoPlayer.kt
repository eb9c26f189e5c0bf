/*
 * Wraps a Bitmovin player bound to a PlayerView in an activity. It plays media locally or hands it
 * to a Chromecast session, and relays player and UI events to callers. The player is built during
 * construction with autoplay, custom UI assets and a network hook. That hook reports playback
 * state on each preprocessed HTTP request and derives a tracking URL from the first HLS variant
 * manifest. Lifecycle callbacks forward to the PlayerView, attach the event bridges on resume and
 * detach them on pause, unless picture-in-picture entry has just cleared the pause flag.
 * JavaScript messages from the player UI report controls and settings visibility through the
 * special-events listener.
 */
package com.pelveria.msggo.ui.video.player

import android.content.res.Configuration
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.PreprocessHttpRequestCallback
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.ui.CustomMessageHandler
import com.bitmovin.player.ui.DefaultPictureInPictureHandler
import com.google.gson.Gson
import com.pelveria.msggo.chromecast.ChromecastPlayer
import com.pelveria.msggo.chromecast.ChromecastSessionClient
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.ui.video.model.SignedVideoUrl
import com.pelveria.msggo.ui.video.model.isProperForCastingOf
import com.pelveria.msggo.ui.video.player.analytics.VideoPlayerAnalyticsService
import com.pelveria.msggo.ui.video.player.fullscreen.ForcedLandscapeFullscreenHandler
import com.pelveria.msggo.ui.video.player.model.MSGTrackInfo
import java.net.URL

/**
 * Property initializers and the two init blocks run top to bottom, so the player exists before the
 * Chromecast client, the analytics start and the custom message handler use it.
 */
class VideoPlayer(
    private val activity: AppCompatActivity,
    private var playerView: PlayerView,
    private val videoPlayerAnalyticsService: VideoPlayerAnalyticsService,
    gson: Gson,
    verticalId: String,
    zone: String,
    private val videoPlayerSpecialEventsListener: VideoPlayerSpecialEventsListener,
) : LifecycleObserver, ChromecastPlayer {
    /**
     * Implemented by the host screen. The two visibility callbacks come from the player UI's
     * JavaScript, and the network callback comes from the HTTP preprocess hook.
     */
    interface VideoPlayerSpecialEventsListener {
        fun onSettingsVisibilityChange(isVisible: Boolean)
        fun onVideoPlayerControlsVisibilityChange(isVisible: Boolean)
        /**
         * source is the loaded source's configured URL, or null with no source loaded; currentTime
         * is in seconds, as the player reports it.
         */
        fun onVideoPlayerNetworkDataUpdates(source: String?, currentTime: Double, isPaused: Boolean, isStalled: Boolean)
    }

    /**
     * setupPlayer also attaches the new player and a picture-in-picture handler to playerView.
     */
    private val player: Player = setupPlayer()
    override var currentEpisodeItem: EpisodeItem? = null
    override var currentVideoUrl: SignedVideoUrl? = null
    private var isFullscreenEnabled = false
    /**
     * Stays empty until the first HLS variant manifest request is seen by the preprocess callback.
     */
    override var trackingUrl = ""
    /**
     * The player time is in seconds and is truncated to milliseconds, e.g. 12.3456 s gives 12345
     * ms.
     */
    override val currentTimeInMs: Long
        get() = (player.currentTime * 1000).toLong()
    override val playRate: Double
        get() = player.playbackSpeed
    override val isPaused: Boolean
        get() = player.isPaused
    override val isCasting: Boolean
        get() = player.isCasting
    /**
     * Callers may reassign these lambdas at any time. The private EventListener fields below call
     * whichever lambda is current when the event fires, so no re-registration is needed.
     */
    override var onPlayingListener: () -> Unit = {}
    override var onPausedListener: () -> Unit = {}
    override var onPlaybackFinishedListener: () -> Unit = {}
    override var onReadyListener: () -> Unit = {}
    override var onSubtitleChangedListener: (lang: String?) -> Unit = {}
    var onPictureInPictureEnterListener: EventListener<PlayerEvent.PictureInPictureEnter>? = null

    /**
     * This object is passed as the ChromecastPlayer, so the client calls back into onStatusUpdate
     * and onCastTrackUpdate.
     */
    private val chromecastSessionClient: ChromecastSessionClient = ChromecastSessionClient(
        activity,
        activity.lifecycle,
        this,
        gson,
        verticalId,
        zone,
        activity,
    )

    private val _onPlayingListener = EventListener<PlayerEvent.Playing> {
        onPlayingListener()
    }

    private val _onPausedListener = EventListener<PlayerEvent.Paused> {
        onPausedListener()
    }

    private val _onPlaybackFinishedListener = EventListener<PlayerEvent.PlaybackFinished> {
        onPlaybackFinishedListener()
    }

    private val _onReadyListener = EventListener<PlayerEvent.Ready> {
        onReadyListener()
    }

    private val _onSubtitleChangedListener = EventListener<SourceEvent.SubtitleChanged> {
        // Passes null when the event or its new track is null.
        onSubtitleChangedListener(it?.newSubtitleTrack?.language)
    }

    /**
     * Set to false by picture-in-picture entry so that the next ON_PAUSE keeps the view and
     * listeners running; pause() always resets it to true.
     */
    private var playerShouldPause = true

    /**
     * Registered on the view, not the player, and re-added on every resume because pause() always
     * removes it.
     */
    private val _onPipEnterListener = EventListener<PlayerEvent.PictureInPictureEnter> {
        videoPlayerAnalyticsService.preventRemoveListenerOnNextPause()
        playerShouldPause = false
        onPictureInPictureEnterListener?.onEvent(it)
    }

    /**
     * addObserver replays lifecycle events up to the activity's current state, so start() and
     * resume() may run here; they use only fields initialized above.
     */
    init {
        activity.lifecycle.addObserver(this)
        videoPlayerAnalyticsService.start(activity.lifecycle, player)
    }

    /**
     * Opens the expanded cast controller only when fullscreen was forced and the signed URL suits
     * casting for the episode's simulcast flag.
     */
    override fun onStatusUpdate(client: ChromecastSessionClient) {
        currentEpisodeItem?.let { ei ->
            currentVideoUrl?.let { vu ->
                if (isFullscreenEnabled && vu.isProperForCastingOf(ei.isSimulcast)) client.openChromecastExpandedController(activity)
            }
        }
    }

    /**
     * Matches languages case-insensitively, e.g. "EN" selects a local "en" track. The first match
     * wins, and nothing changes when no track matches.
     */
    override fun onCastTrackUpdate(trackInfo: MSGTrackInfo) {
        val subtitleTracks = player.availableSubtitles
        for (track in subtitleTracks) {
            if (track.language.equals(trackInfo.language, true)) {
                player.setSubtitle(track.id)
                break
            }
        }
    }

    private fun setupPlayer(): Player {
        val conf = PlayerConfig()
        val playbackConfig = PlaybackConfig()
        // Autoplay makes load() in playVideo start playback without a separate play call.
        playbackConfig.isAutoplayEnabled = true

        val styleConfig = StyleConfig()
        styleConfig.setPlayerUiCss("file:///android_asset/custom-bitmovinplayer-ui.min.css")
        styleConfig.setPlayerUiJs("file:///android_asset/custom-bitmovinplayer-ui.min.js")
        styleConfig.setSupplementalPlayerUiCss("file:///android_asset/supplementary_player_ui.css")

        conf.playbackConfig = playbackConfig
        conf.styleConfig = styleConfig

        // Must be set before Player.create, which consumes the config.
        setTrackingUrlCallback(conf)

        val newPlayer = Player.create(activity, conf)
        playerView.player = newPlayer
        playerView.setPictureInPictureHandler(DefaultPictureInPictureHandler(activity, newPlayer))
        return newPlayer
    }

    private fun setTrackingUrlCallback(conf: PlayerConfig) {
        // The player calls this before each request it preprocesses; returning null leaves the
        // request unchanged.
        val callback = PreprocessHttpRequestCallback { type, request ->
            videoPlayerSpecialEventsListener.onVideoPlayerNetworkDataUpdates(player.source?.config?.url, player.currentTime, player.isPaused, player.isStalled)

            if (type == HttpRequestType.ManifestHlsVariant && request != null) {
                val url = request.url
                if (url != null) {
                    val eighthSlashIndex = url.ordinalIndexOf("/", 8)
                    val baseUrl = url.substring(0, eighthSlashIndex).replace("manifest", "tracking", false)
                    // Only set while empty, so the first variant request wins until something else
                    // clears trackingUrl.
                    if (trackingUrl.isEmpty()) trackingUrl = baseUrl
                }
            }

            return@PreprocessHttpRequestCallback null
        }
        conf.networkConfig.setPreprocessHttpRequestCallback(callback)
    }

    // Searches n times, each time starting right after the previous match
    @Suppress("SameParameterValue")
    private fun String.ordinalIndexOf(subStr: String, n: Int): Int {
        var pos = -1
        var i = 0
        // The do-while runs at least once, so n of 0 or 1 both return the first occurrence.
        do {
            pos = this.indexOf(subStr, pos + 1)
        } while (++i < n)
        return pos
    }

    /**
     * Switches the player into or out of forced landscape fullscreen
     */
    fun forceFullScreen(forceFullscreen: Boolean) {
        // onStatusUpdate reads this flag to decide whether to open the cast controller. The
        // fullscreen handler is recreated on every call before entering or exiting.
        isFullscreenEnabled = forceFullscreen
        playerView.setFullscreenHandler(ForcedLandscapeFullscreenHandler(activity))
        if (forceFullscreen) playerView.enterFullscreen() else playerView.exitFullscreen()
    }

    /**
     * Only refreshes the episode and analytics; the loaded source is left untouched.
     */
    fun updateEpisodeItem(episode: EpisodeItem) {
        currentEpisodeItem = episode
        videoPlayerAnalyticsService.setEpisodeItem(episode, player.isPlaying)
    }

    fun resumeVideoIfNeeded() {
        player.play()
    }

    /**
     * A null isCastConnected counts as not connected. The cast-started event is sent only when
     * firstTimeLoad is true.
     */
    fun playVideo(episode: EpisodeItem, signedVideoUrl: SignedVideoUrl, isCastConnected: Boolean?, firstTimeLoad: Boolean = true) {
        this.currentEpisodeItem = episode
        this.currentVideoUrl = signedVideoUrl
        videoPlayerAnalyticsService.setEpisodeItem(episode, player.isPlaying)
        if (isCastConnected == true) {
            chromecastSessionClient.loadRemoteMedia(episode, signedVideoUrl)
            if (firstTimeLoad) videoPlayerAnalyticsService.sendCastStartedEvent(currentEpisodeItem)
        } else playVideo(episode, signedVideoUrl.url)
    }

    private fun playVideo(episode: EpisodeItem, url: URL) {
        player.load(episode.toSourceItem(url))
    }

    fun seekTo(timestamp: Double) {
        player.seek(timestamp)
    }

    fun setControlsVisible(visible: Boolean) {
        playerView.setUiVisible(visible)
    }

    /**
     * Assigned in the init block below, which runs after the player and listeners above exist.
     */
    private val customMessageHandler: CustomMessageHandler

    init {
        // The anonymous object's annotated methods are the entry points the player UI JavaScript
        // calls; each ignores its data argument and returns null as the reply.
        customMessageHandler = CustomMessageHandler(object : Any() {
            @JavascriptInterface
            fun onControlsShow(_data: String): String? {
                videoPlayerSpecialEventsListener.onVideoPlayerControlsVisibilityChange(true)
                return null
            }

            @JavascriptInterface
            fun onControlsHide(_data: String): String? {
                videoPlayerSpecialEventsListener.onVideoPlayerControlsVisibilityChange(false)
                return null
            }

            @JavascriptInterface
            fun onSettingsOpen(_data: String): String? {
                videoPlayerSpecialEventsListener.onSettingsVisibilityChange(true)
                return null
            }

            @JavascriptInterface
            fun onSettingsClose(_data: String): String? {
                videoPlayerSpecialEventsListener.onSettingsVisibilityChange(false)
                return null
            }
        })
        playerView.customMessageHandler = customMessageHandler
    }

    fun enablePlayerOverlay() {
        // Sends a message to the player UI JavaScript with no payload.
        customMessageHandler.sendMessage("enablePlayerOverlay", null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        playerView.onStart()
    }

    /**
     * Paired with pause(). The five player listeners and the view's picture-in-picture listener
     * are attached here on each resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        playerView.onResume()
        player.on(PlayerEvent.Playing::class.java, _onPlayingListener)
        player.on(PlayerEvent.Paused::class.java, _onPausedListener)
        player.on(PlayerEvent.PlaybackFinished::class.java, _onPlaybackFinishedListener)
        player.on(PlayerEvent.Ready::class.java, _onReadyListener)
        player.on(SourceEvent.SubtitleChanged::class.java, _onSubtitleChangedListener)
        playerView.on(PlayerEvent.PictureInPictureEnter::class.java, _onPipEnterListener)
    }

    /**
     * After picture-in-picture entry the flag is false, so the view keeps running and the player
     * listeners stay attached; the flag is then reset for later pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        if (playerShouldPause) {
            playerView.onPause()
            player.off(_onPlayingListener)
            player.off(_onPausedListener)
            player.off(_onPlaybackFinishedListener)
            player.off(_onReadyListener)
            player.off(_onSubtitleChangedListener)
        }
        playerShouldPause = true
        // Removed on every pause, whatever the flag, and re-added in resume().
        playerView.off(_onPipEnterListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        playerView.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        playerView.onDestroy()
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        playerView.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * For live streams, timeShift is an offset from the live edge and is clamped at 0, e.g. -30
     * plus 10 gives -20, and -5 plus 10 gives 0. Non-live content seeks from the current time
     * without clamping.
     */
    fun fastForward(seconds: Int) {
        if (player.isLive) {
            val shift = player.timeShift + seconds
            player.timeShift(
                if (shift > 0.0) 0.0 else shift
            )
        } else {
            seekTo(player.currentTime + seconds)
        }
    }

    /**
     * Subtracting moves further from the live edge, e.g. -10 minus 30 gives -40. The clamp only
     * takes effect when the shift would come out positive.
     */
    fun rewind(seconds: Int) {
        if (player.isLive) {
            val shift = player.timeShift - seconds
            player.timeShift(
                if (shift > 0.0) 0.0 else shift
            )
        } else {
            seekTo(player.currentTime - seconds)
        }
    }
}

/**
 * Lets callers write emitter.on(listener), with the event class taken from the reified type
 * parameter. Because of "in E", any emitter of a supertype of E also accepts it.
 */
inline fun <reified E : Event> EventEmitter<in E>.on(listener: EventListener<E>) {
    this.on(E::class.java, listener)
}

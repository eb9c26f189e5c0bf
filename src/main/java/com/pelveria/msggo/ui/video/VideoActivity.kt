/*
 * Plays an episode. It reads the episode from the intent, builds the player and its analytics
 * service, and then runs an event-bus authorization chain: token, then upstream user id, then
 * concurrency mvpd. The last step waits for the concurrency-monitor flag before it asks the view
 * model for a signed stream URL. The signed-URL result either starts playback, restarts the chain
 * with cleared credentials, or ends the activity with a toast. Alongside this, the activity drives
 * the pre-roll ad countdown UI, fades the close and seek buttons, and switches between the local
 * player view and a Cast view as the Cast session changes. The three bus handlers ignore repeat
 * events once their field is set, and both video-request methods return early until token,
 * upstream user id and mvpd are all present.
 */
package com.pelveria.msggo.ui.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bitmovin.player.api.event.EventListener
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.R
import com.pelveria.msggo.adobe.AdobePassManager
import com.pelveria.msggo.chromecast.ChromecastManager
import com.pelveria.msggo.chromecast.ChromecastSessionClient
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.ActivityVideoDetailBinding
import com.pelveria.msggo.events.AdobePassEvents
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.ui.common.BaseBusActivity
import com.pelveria.msggo.ui.video.component.MSGCountDownTimer
import com.pelveria.msggo.ui.video.detail.VideoDetailFragment
import com.pelveria.msggo.ui.video.managers.AdobeHeartbeat
import com.pelveria.msggo.ui.video.model.AdCountDownTimerState
import com.pelveria.msggo.ui.video.model.SignedVideoUrl
import com.pelveria.msggo.ui.video.model.SignedVideoUrlResult
import com.pelveria.msggo.ui.video.player.EngagementModuleOrientationHandler
import com.pelveria.msggo.ui.video.player.addEngagementModuleOrientationHandler
import com.pelveria.msggo.ui.video.player.VideoNetworkEvent
import com.pelveria.msggo.ui.video.player.VideoPlayer
import com.pelveria.msggo.ui.video.player.analytics.VideoAnalytics
import com.pelveria.msggo.ui.video.player.analytics.VideoPlayerAnalyticsService
import com.pelveria.msggo.ui.video.player.model.toTrackInfo
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.ToastUtils
import com.pelveria.msggo.video.authorization.SignedVideoStreamType
import com.squareup.otto.Subscribe
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringEscapeUtils
import timber.log.Timber

/**
 * Seconds moved by each forward or rewind tap; the local and Cast seek buttons both use it.
 */
private const val FORWARD_REWIND_SECONDS = 10

class VideoActivity : BaseBusActivity(), HasAndroidInjector, AdobeHeartbeat.HeartbeatCallback,
    SessionManagerListener<Session> {

    /**
     * Obtained in onCreate before the player is built, because initVideoPlayer reads its zone.
     */
    internal lateinit var videoViewModel: VideoViewModel
    /**
     * Credentials filled by the bus handlers below. A Retry result sets all four back to null so
     * the chain can fill them again.
     */
    private var upstreamUserId: String? = null
    private var mvpdConcurrencyName: String? = null
    private var adobePassToken: String? = null
    private var adobePassResourceId: String? = null
    /**
     * Holds the last fade started by showView or hideView, so that OverlayVisibilityAction can
     * cancel it before it shows the close button.
     */
    internal var animator: ViewPropertyAnimator? = null
    private lateinit var binding: ActivityVideoDetailBinding
    /**
     * Set by EpisodeItemCollector from the view model's flow. The Retry branch and the
     * video-request methods read it, and reading it before the first item arrives throws.
     */
    lateinit var episodeItem: EpisodeItem
    /**
     * Created only for episodes that show game details. For other episodes, an existing handler's
     * orientation listener is disabled.
     */
    private var engagementModuleOrientationHandler: EngagementModuleOrientationHandler? = null

    @Inject
    lateinit var adobeHeartbeat: AdobeHeartbeat

    @Inject
    internal lateinit var gson: Gson

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var adobePassManager: AdobePassManager

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var environmentManager: EnvironmentManager

    @Inject
    internal lateinit var chromecastManager: ChromecastManager
    /**
     * Tracked by onCreate and onSessionStarted, and read for the play button, the track dialog,
     * the video request and playback.
     */
    private var castSession: CastSession? = null
    private val castStateListener = CastStateListener { updateChromecastState() }
    /**
     * The client that currently holds remoteMediaClientCallback. updateChromecastState uses it to
     * move the callback when the session's client changes, and onDestroy uses it to remove the
     * callback.
     */
    private var registeredMediaClient: RemoteMediaClient? = null
    private val remoteMediaClientCallback = object : RemoteMediaClient.Callback() {
        // Keeps the Cast play button in step with the receiver: the pause icon while playing, the
        // play icon otherwise (including when there is no session).
        override fun onStatusUpdated() {
            Timber.d("onStatusUpdated")
            if (castSession?.remoteMediaClient?.isPlaying == true) {
                binding.castPlayButton.setImageResource(R.drawable.msg_icon_pause)
            } else {
                binding.castPlayButton.setImageResource(R.drawable.msg_icon_play)
            }
        }
    }

    internal lateinit var videoPlayer: VideoPlayer

    /**
     * Read-only view of isPictureInPicture, which only onPictureInPictureModeChangedCompat
     * updates.
     */
    val pictureInPictureMode: Boolean
        get() = isPictureInPicture

    private var isPictureInPicture = false
    /**
     * Each tick forwards the timer values to the view model. Finishing ends the pre-roll UI
     * through the same onPreRollCompletes that a network event uses.
     */
    private val countDownTimer = MSGCountDownTimer(this).apply {
        onTick = { duration, beaconUrls, timerCountInMillis, skipOffset ->
            videoViewModel.updateTimerCount(duration, beaconUrls, timerCountInMillis, skipOffset)
        }
        onFinish = {
            onPreRollCompletes()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that viewModelFactory, adobeHeartbeat and the other injected
        // fields are set before any use below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_video_detail
        )
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            setDisplayHomeAsUpEnabled(true)
        }
        // The subtitle view stays hidden until picture-in-picture is entered.
        binding.bitmovinSubtitle.isVisible = false

        // Toggles the remote player, and sets the button's icon and description to the action the
        // next tap will take.
        binding.castPlayButton.setOnClickListener {
            val remoteMediaClient = castSession?.remoteMediaClient
            if (remoteMediaClient?.isPlaying == true) {
                remoteMediaClient.pause()
                binding.castPlayButton.contentDescription =
                    getString(R.string.video_play_description)
                binding.castPlayButton.setImageResource(R.drawable.msg_icon_play)
            } else {
                remoteMediaClient?.play()
                binding.castPlayButton.contentDescription =
                    getString(R.string.video_pause_description)
                binding.castPlayButton.setImageResource(R.drawable.msg_icon_pause)
            }
        }

        // The track dialog opens only when a Cast session with a media client exists; otherwise
        // the tap does nothing.
        binding.ccButton.setOnClickListener {
            showTrackDialog()
        }

        // Order matters here: the view model must exist before initVideoPlayer reads its zone, and
        // the player must exist before onNewEpisode calls forceFullScreen on it.
        videoViewModel = ViewModelProvider(this, viewModelFactory).get(VideoViewModel::class.java)
        val item = intent?.getParcelableExtra<EpisodeItem>(EPISODE_ITEM_EXTRA)
        initVideoPlayer()
        onNewEpisode(item)
        adobeHeartbeat.setCallback(this)
        // The manager's context is refreshed again in onResume.
        chromecastManager.updateContext(this)
        // The ?.let skips session tracking and listener registration when no shared context is
        // returned; onDestroy follows the same null check.
        CastContext.getSharedInstance()?.let { castContext ->
            castSession = castContext.sessionManager.currentCastSession
            castContext.sessionManager.addSessionManagerListener(this)
            castContext.addCastStateListener(castStateListener)
        }
        // Runs once at the start so the views and the status callback match any Cast session that
        // already exists.
        updateChromecastState()
        CastButtonFactory.setUpMediaRouteButton(applicationContext, binding.mediaRouteButton)
        // Collection is suspended while the activity is below resumed and continues when it
        // resumes.
        lifecycleScope.launchWhenResumed {
            videoViewModel.episodeItem.collect(EpisodeItemCollector(this@VideoActivity))
        }
        // Success plays the URL. Retry clears the stored credentials and restarts authorization
        // for the current episode. Error finishes with the playback error toast.
        videoViewModel.signedVideoUrl.observe(this) {
            when (it) {
                is SignedVideoUrlResult.Success -> {
                    playVideo(it.signedVideoUrl)
                }
                is SignedVideoUrlResult.Retry -> {
                    // Cleared so that the bus handlers, which return early once their field is
                    // set, accept the new token and metadata.
                    adobePassToken = null
                    adobePassResourceId = null
                    upstreamUserId = null
                    mvpdConcurrencyName = null
                    adobePassManager.getAuthorization(
                        episodeItem.itemTitle,
                        episodeItem.externalId
                    )
                }
                is SignedVideoUrlResult.Error -> {
                    finishWithErrorMessage(getString(R.string.error_playback_message))
                }
            }
        }
        // Each of these four observers hands its value to the matching method below, so LiveData
        // replays the latest value after a configuration change.
        videoViewModel.adDetail.observe(this, ::handleAdCountDownTimer)
        videoViewModel.videoNetworkEvent.observe(this, ::onVideoNetworkEvent)
        videoViewModel.playerControlsVisibility.observe(this, ::onPlayerControlsVisibilityChange)
        videoViewModel.settingsVisibility.observe(this, ::onSettingsVisibilityChange)

        // Pauses the countdown and opens the URL at index 1 of the current ad state's beacon list.
        // For example, a list of one URL makes getOrNull(1) null, so the tap only pauses the
        // timer.
        binding.moreInfoButton.setOnClickListener {
            countDownTimer.onPause()
            val beaconUrls = when (val adState = videoViewModel.adDetail.value) {
                is AdCountDownTimerState.Launch -> adState.beaconUrls
                is AdCountDownTimerState.Update -> adState.beaconUrls
                else -> emptyList()
            }
            val url = beaconUrls.getOrNull(1) ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        // Forces the countdown to finish, then seeks to the ad's duration when that is positive.
        // With no Launch or Update state the duration is 0.0 and no seek happens.
        binding.skipAdButton.setOnClickListener {
            countDownTimer.forceFinish()
            val adDuration = when (val adState = videoViewModel.adDetail.value) {
                is AdCountDownTimerState.Launch -> adState.duration
                is AdCountDownTimerState.Update -> adState.duration
                else -> 0.0
            }
            if (adDuration != null && adDuration > 0) {
                videoPlayer.seekTo(adDuration)
            }
        }
        setupVideoOverlay(binding.closeButton, binding.closeButtonCast, binding.playerOverlay)
    }

    /**
     * The view model's signed-URL retry is requested before the new episode is handed over. A
     * missing extra finishes the activity with the generic error.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val item = intent?.getParcelableExtra<EpisodeItem>(EPISODE_ITEM_EXTRA)
        videoViewModel.retrySignedVideoUrl()
        onNewEpisode(item)
    }

    /**
     * Hands the episode to the view model and chooses the layout. With game details, the detail
     * fragment is shown and an orientation handler switches between a full-height player and a
     * 16:9 player above the fragment. Without them, the player is forced full screen.
     */
    private fun onNewEpisode(episode: EpisodeItem?) {
        if (episode == null) {
            finishWithErrorMessage()
            return
        }
        videoViewModel.setEpisodeItem(episode)
        if (episode.showGameDetails) {
            // replace swaps out any detail fragment from an earlier episode instead of stacking
            // another one in the container.
            supportFragmentManager.commit {
                replace(
                    R.id.detail_fragment_container,
                    VideoDetailFragment::class.java,
                    bundleOf(
                        EPISODE_ITEM_EXTRA to episode
                    ),
                    null
                )
            }
            engagementModuleOrientationHandler = addEngagementModuleOrientationHandler(
                {
                    binding.detailFragmentContainer.isVisible = false
                    val constraintLayoutParams = binding.bitmovinPlayerView.layoutParams as ConstraintLayout.LayoutParams
                    // Removing the ratio and pinning the bottom to the parent lets the player fill
                    // the space while the detail fragment is hidden.
                    constraintLayoutParams.dimensionRatio = null
                    constraintLayoutParams.bottomToBottom =
                        ConstraintLayout.LayoutParams.PARENT_ID
                    binding.bitmovinPlayerView.layoutParams = constraintLayoutParams
                },
                {
                    binding.detailFragmentContainer.isVisible = true
                    val constraintLayoutParams = binding.bitmovinPlayerView.layoutParams as ConstraintLayout.LayoutParams
                    // Sizes the height from the width at 16:9; for example, 1080 px wide gives
                    // 607.5 px tall. The bottom constraint is unset so the fragment below keeps
                    // its room.
                    constraintLayoutParams.dimensionRatio = "h,16:9"
                    constraintLayoutParams.bottomToBottom =
                        ConstraintLayout.LayoutParams.UNSET
                    binding.bitmovinPlayerView.layoutParams = constraintLayoutParams
                }
            )
        } else {
            // Stops a handler left from an earlier game-details episode, so its orientation
            // switching no longer changes this layout.
            engagementModuleOrientationHandler?.disableOrientationEventListener()
        }
        videoPlayer.forceFullScreen(!episode.showGameDetails)
    }

    override fun onResume() {
        super.onResume()
        chromecastManager.updateContext(this)
    }

    override fun onStop() {
        super.onStop()
        // Resets the selected Cast track only when the stop isn't a configuration change and
        // nothing is casting, so a rotation or an active cast keeps the choice.
        if (!isChangingConfigurations && !videoPlayer.isCasting) {
            chromecastManager.resetSelectedTrack()
        }
    }

    override fun onDestroy() {
        // Removes what onCreate and updateChromecastState registered, before super.onDestroy runs.
        CastContext.getSharedInstance()?.let { castContext ->
            castContext.sessionManager.removeSessionManagerListener(this)
            castContext.removeCastStateListener(castStateListener)
        }
        registeredMediaClient?.unregisterCallback(remoteMediaClientCallback)
        registeredMediaClient = null
        super.onDestroy()
    }

    /**
     * Any network event, whatever its content, ends the pre-roll UI.
     */
    internal fun onVideoNetworkEvent(videoNetworkEvent: VideoNetworkEvent) {
        onPreRollCompletes()
    }

    internal fun onPlayerControlsVisibilityChange(isVisible: Boolean) {
        // The seek buttons fade in only when controls are shown and nothing is casting; in every
        // other case they fade out.
        if (isVisible && !videoPlayer.isCasting) {
            showView(binding.rewind)
            showView(binding.forward)
        } else {
            hideView(binding.rewind)
            hideView(binding.forward)
        }
    }

    internal fun onSettingsVisibilityChange(isVisible: Boolean) {
        // Dims the seek buttons to 40% opacity while settings are open and restores full opacity
        // when settings close.
        val opacity = if (isVisible) 0.4f else 1.0f
        binding.rewind.alpha = opacity
        binding.forward.alpha = opacity
    }

    /**
     * Both Launch and Update refresh the remaining-time text and build or reuse the countdown
     * timer from the state's values. Launch also shows the ad overlay and hides the player
     * controls, and Update also resumes playback and may reveal the skip button.
     */
    internal fun handleAdCountDownTimer(adCountDownTimerState: AdCountDownTimerState?) {
        when (adCountDownTimerState) {
            is AdCountDownTimerState.Launch -> {
                // Splits the remaining time into minutes and seconds. For example, 125000 ms gives
                // timerCount 125, minutes floor((125 % 3600) / 60.0) = 2 and seconds 125 % 60 = 5;
                // whole hours are dropped by % 3600.
                val timerCount = adCountDownTimerState.timerCountInMillis / 1000
                binding.adTimeRemainingText.text = getString(
                    R.string.ad_time_remaining_text,
                    Math.floor((timerCount % 3600) / 60.0).toLong(),
                    Math.floor((timerCount % 60).toDouble()).toLong()
                )
                countDownTimer.createTimerIfNeeded(
                    adCountDownTimerState.duration,
                    adCountDownTimerState.beaconUrls,
                    adCountDownTimerState.timerCountInMillis,
                    adCountDownTimerState.skipOffset
                )
                binding.adTimeRemainingText.isVisible = true
                binding.moreInfoButton.isVisible = true
                binding.closeButton.isVisible = true
                videoPlayer.setControlsVisible(false)
            }
            is AdCountDownTimerState.Update -> {
                videoPlayer.resumeVideoIfNeeded()
                val timerCount = adCountDownTimerState.timerCountInMillis / 1000
                binding.adTimeRemainingText.text = getString(
                    R.string.ad_time_remaining_text,
                    Math.floor((timerCount % 3600) / 60.0).toLong(),
                    Math.floor((timerCount % 60).toDouble()).toLong()
                )
                countDownTimer.createTimerIfNeeded(
                    adCountDownTimerState.duration,
                    adCountDownTimerState.beaconUrls,
                    adCountDownTimerState.timerCountInMillis,
                    adCountDownTimerState.skipOffset
                )
                adCountDownTimerState.skipOffset?.let {
                    // Skip appears once the remaining seconds fall below the duration minus
                    // skipOffset / 1000. For example, duration 30 and skipOffset 5000 show it when
                    // fewer than 25 seconds remain. Only onPreRollCompletes hides it again.
                    if (timerCount < adCountDownTimerState.duration - (it.toLong() / 1000)) {
                        binding.skipAdButton.isVisible = true
                    }
                }
            }
            else -> {
                // A null state, or any state other than Launch and Update, clears the timer.
                countDownTimer.clear()
            }
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * Lists the tracks of the current Cast media and labels any track whose language is empty or
     * the literal "null" with the none string. The row whose language matches the manager's
     * current track is checked, or the first row when none matches. A selection is applied only
     * when OK is pressed.
     */
    private fun showTrackDialog() {
        val castSession = castSession ?: return
        val remoteMediaClient = castSession.remoteMediaClient ?: return
        val mediaTracks = remoteMediaClient.mediaInfo?.mediaTracks ?: emptyList()
        val trackInfoList = mediaTracks.map { it.toTrackInfo() }
        val trackNames = trackInfoList.map {
            Timber.e("Subtitle Chromecast: ${it.language}/${it.name}")
            if (it.language.isNullOrEmpty() || it.language.equals("null", true)) getString(R.string.none) else "${it.name} - ${it.language}"
        }
        // Stays -1 until a row is tapped; getOrNull(-1) is null, so OK without a tap applies no
        // track.
        var selectedPosition = -1
        MaterialAlertDialogBuilder(
            this,
            R.style.ThemeOverlay_App_MaterialAlertDialog
        )
            .setTitle(R.string.video_cc_alert_dialog_title)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.ok) { dialog, _ ->
                trackInfoList.getOrNull(selectedPosition)?.let {
                    // Records the chosen language in the manager, passes the track to the player,
                    // and makes that track the only active track on the receiver.
                    chromecastManager.updateSelectedTrack(it.language)
                    videoPlayer.onCastTrackUpdate(it)
                    remoteMediaClient.setActiveMediaTracks(longArrayOf(trackInfoList[selectedPosition].id))
                }
                dialog.dismiss()
            }
            .setSingleChoiceItems(
                trackNames.toTypedArray(),
                trackInfoList.indexOfFirst { it.language.equals(chromecastManager.currentTrackName.orEmpty(), ignoreCase = true) }.let { if (it == -1) 0 else it })
            { _, which ->
                selectedPosition = which
            }
            .show()
    }

    /**
     * Builds the analytics service and the player from the intent's analytics tag (empty when
     * absent), the view model's zone and the stored user and mvpd prefs. The local and Cast seek
     * buttons both drive the same player calls.
     */
    private fun initVideoPlayer() {
        val analyticsTag = intent?.getStringExtra(ANALYTICS_TAG_EXTRA) ?: ""
        val videoPlayerAnalyticsService = VideoPlayerAnalyticsService(
            applicationContext,
            videoAnalytics,
            analyticsTag,
            videoViewModel.zone,
            PrefUtils.getUserId(this),
            PrefUtils.getSelectedMvpdName(this).toString(),
            environmentManager,
            this
        )
        videoPlayer = VideoPlayer(
            this,
            binding.bitmovinPlayerView,
            videoPlayerAnalyticsService,
            gson,
            analyticsTag,
            videoViewModel.zone,
            videoViewModel
        )
        binding.forward.setOnClickListener {
            videoPlayer.fastForward(FORWARD_REWIND_SECONDS)
        }

        binding.rewind.setOnClickListener {
            videoPlayer.rewind(FORWARD_REWIND_SECONDS)
        }

        binding.forwardCast.setOnClickListener {
            videoPlayer.fastForward(FORWARD_REWIND_SECONDS)
        }

        binding.rewindCast.setOnClickListener {
            videoPlayer.rewind(FORWARD_REWIND_SECONDS)
        }
        binding.bitmovinSubtitle.run {
            // Embedded cue styles are ignored, and the subtitle view is bound to the player
            // already held by the player view.
            setApplyEmbeddedStyles(false)
            setPlayer(binding.bitmovinPlayerView.player)
        }
    }

    /**
     * Makes the view visible and fades it over 400 ms to full opacity, or to 0.3 while settings
     * are open. Clearing the listener keeps a hide listener set earlier by hideView from making
     * the view GONE again.
     */
    private fun showView(view: View) {
        val opacity = if (videoViewModel.settingsVisibility.value == true) 0.3f else 1.0f
        view.isVisible = true
        animator = view.animate().alpha(opacity).setDuration(400).setListener(null)
    }

    /**
     * Fades to transparent over 400 ms and sets the view to GONE when the fade ends. The animator
     * is stored so OverlayVisibilityAction can cancel it.
     */
    internal fun hideView(view: View) {
        animator = view.animate().alpha(0f).setDuration(400)
        animator?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.isVisible = false
            }
        })
    }

    /**
     * Wires the close buttons and the close button's auto-hide. Playing, or touching the overlay
     * while not paused, schedules a hide after three seconds, and each new schedule cancels the
     * previous one. Pausing cancels the hide and shows the button, and the end of playback shows
     * it.
     */
    private fun setupVideoOverlay(closeButton: View, closeButtonCast: View, playerOverlay: View) {
        closeButton.setOnClickListener {
            adobeHeartbeat.stop()
            finishAndRecreateMainLauncher()
        }

        closeButtonCast.setOnClickListener {
            adobeHeartbeat.stop()
            finishAndRecreateMainLauncher()
        }

        // Shared by the listeners below so that at most one hide is pending at a time.
        var hideViewJob: Job? = null

        videoPlayer.onPlayingListener = {
            hideViewJob?.cancel()
            hideViewJob = lifecycleScope.launch {
                delay(3000)
                hideView(closeButton)
            }
            videoPlayer.enablePlayerOverlay()
        }

        videoPlayer.onPausedListener = {
            hideViewJob?.cancel()
            showView(closeButton)
        }

        videoPlayer.onPlaybackFinishedListener = {
            showView(closeButton)
        }

        // Ad details are loaded from the player's tracking URL once the player reports ready.
        videoPlayer.onReadyListener = {
            videoViewModel.loadAdDetails(videoPlayer.trackingUrl)
        }

        // Local subtitle changes are copied into the Cast manager's selected track.
        videoPlayer.onSubtitleChangedListener = {
            chromecastManager.updateSelectedTrack(it)
        }

        videoPlayer.onPictureInPictureEnterListener = EventListener {
            preventUnregisterFromBusOnNextPause()
        }

        // Returns false so the touch is never consumed and still reaches the views beneath. While
        // paused, the button is left as the pause listener set it.
        playerOverlay.setOnTouchListener { _, _ ->
            if (videoPlayer.isPaused) {
                return@setOnTouchListener false
            }
            showView(closeButton)
            hideViewJob?.cancel()
            hideViewJob = lifecycleScope.launch {
                delay(3000)
                hideView(closeButton)
            }
            false
        }
    }

    /**
     * First step of the chain. It stores the token and the HTML-unescaped resource id, then
     * requests the upstream user id. Later tokens are ignored until a Retry result clears the
     * field.
     */
    @Subscribe
    fun onAdobePassSetTokenEvent(setTokenEvent: AdobePassEvents.SetTokenEvent) {
        if (adobePassToken != null) {
            return
        }
        Timber.d("Got adobe token")
        adobePassToken = setTokenEvent.token
        adobePassResourceId = StringEscapeUtils.unescapeHtml(setTokenEvent.resourceId)
        Timber.d("Sending request for upstream user Id")
        adobePassManager.getUpstreamUserIdMetadata()
    }

    /**
     * Second step. A null upstream user id ends the activity with the generic error; otherwise the
     * id is stored and the concurrency mvpd is requested.
     */
    @Subscribe
    fun onAdobePassSetUpstreamUserIdMetadataEvent(
        setUpstreamUserIdMetadataEvent: AdobePassEvents.SetUpstreamUserIdMetadataEvent
    ) {
        if (upstreamUserId != null) {
            return
        }
        Timber.d("Got upstream user id %s", setUpstreamUserIdMetadataEvent.upstreamUserId)
        if (setUpstreamUserIdMetadataEvent.upstreamUserId == null) {
            Timber.e("No upstream user ID!")
            finishWithErrorMessage()
            return
        }
        upstreamUserId = setUpstreamUserIdMetadataEvent.upstreamUserId
        Timber.d("Sending request for concurrency mvpd")
        adobePassManager.getConcurrencyMvpdMetadata()
    }

    /**
     * Last step. A null mvpd ends the activity; otherwise the name is stored and the
     * concurrency-monitor flag is awaited.
     */
    @Subscribe
    fun onAdobePassSetConcurrencyMvpdMetadataEvent(
        setConcurrencyMvpdMetadataEvent: AdobePassEvents.SetConcurrencyMvpdMetadataEvent
    ) {
        if (mvpdConcurrencyName != null) {
            return
        }
        Timber.d("Got concurrency mvpd %s", setConcurrencyMvpdMetadataEvent.concurrencyMvpd)
        if (setConcurrencyMvpdMetadataEvent.concurrencyMvpd == null) {
            Timber.e("No concurrency mvpd!")
            finishWithErrorMessage()
            return
        }
        mvpdConcurrencyName = setConcurrencyMvpdMetadataEvent.concurrencyMvpd
        // observeForever keeps the observer active regardless of lifecycle;
        // ConcurrencyMvpdObserver removes itself after its first value, and that value starts the
        // heartbeat if needed and calls makeVideoRequest.
        videoViewModel.concurrencyMonitorEnabled.observeForever(
            ConcurrencyMvpdObserver(videoViewModel.concurrencyMonitorEnabled, this)
        )
    }

    override fun onBackPressed() {
        // Stops the heartbeat and either finishes or restarts the main task before the default
        // back handling runs.
        adobeHeartbeat.stop()
        finishAndRecreateMainLauncher()
        super.onBackPressed()
    }

    @Subscribe
    fun onAdobePassTokenRequestFailedEvent(tokenRequestFailedEvent: AdobePassEvents.TokenRequestFailedEvent) {
        Timber.d("Token request failed")
        // Only this exact error code sets RESULT_AUTH_ERROR and finishes without a toast; any
        // other code shows the generic error toast.
        if ("User not Authorized Error" == tokenRequestFailedEvent.errorCode) {
            setResult(RESULT_AUTH_ERROR)
            adobeHeartbeat.stop()
            finish()
        } else {
            finishWithErrorMessage()
        }
    }

    @Subscribe
    fun onAdobePassProviderNotSelected(displayProviderDialogEvent: AdobePassEvents.DisplayProviderDialogEvent) {
        Timber.d("Failed to get a valid provider: $displayProviderDialogEvent")
        // Both provider failures clear the selected provider before finishing with an auth error
        // message.
        adobePassManager.setSelectedProvider(null)
        finishWithErrorMessage(getString(R.string.error_play_video_auth))
    }

    @Subscribe
    fun onAdobePassNavigateToURL(navigateToUrlEvent: AdobePassEvents.NavigateToUrlEvent) {
        Timber.d("Failed to get a valid provider: $navigateToUrlEvent")
        adobePassManager.setSelectedProvider(null)
        finishWithErrorMessage(getString(R.string.error_adobe_auth))
    }

    /**
     * The heartbeat stops at once. A null message falls back to the generic error, and the toast
     * and finish run through runOnUiThread, so the method can be called from any thread.
     */
    private fun finishWithErrorMessage(message: String? = null) {
        adobeHeartbeat.stop()
        val errorMessage = message ?: getString(R.string.error_generic_message)
        runOnUiThread {
            ToastUtils.toast(
                this,
                errorMessage,
                Toast.LENGTH_LONG
            )
            finish()
        }
    }

    /**
     * Moves the status callback to the session's current media client, then shows the Cast view
     * with the device name (or the unknown string) when connected, and the local player and seek
     * buttons otherwise. The close button is hidden in both cases.
     */
    private fun updateChromecastState() {
        val remoteMediaClient = castSession?.remoteMediaClient
        // Identity comparison, so the same client is not registered again and the previous one is
        // unregistered first.
        if (remoteMediaClient !== registeredMediaClient) {
            registeredMediaClient?.unregisterCallback(remoteMediaClientCallback)
            remoteMediaClient?.registerCallback(remoteMediaClientCallback)
            registeredMediaClient = remoteMediaClient
        }

        binding.closeButton.isVisible = false
        if (castSession?.isConnected == true) {
            val deviceName = castSession?.castDevice?.friendlyName ?: getString(R.string.unknown)
            binding.castToText.text = getString(R.string.video_casting_to, deviceName)
            binding.bitmovinPlayerView.isVisible = false
            binding.chromecastPlayerView.isVisible = true
            binding.rewind.isVisible = false
            binding.forward.isVisible = false
        } else {
            binding.bitmovinPlayerView.isVisible = true
            binding.chromecastPlayerView.isVisible = false
            binding.rewind.isVisible = true
            binding.forward.isVisible = true
        }
    }

    override fun finish() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.finish()
    }

    /**
     * Called by ConcurrencyMvpdObserver. It passes whether the episode is simulcast along with the
     * stored upstream user id and mvpd name.
     */
    internal fun startHeartbeat() {
        adobeHeartbeat.start(isLiveEpisode(), upstreamUserId, mvpdConcurrencyName)
    }

    /**
     * When a connected receiver's media metadata holds an episode with the same externalId, no
     * request is made. Otherwise, once all three credentials are present, the signed URL is
     * requested with a flag saying whether a Cast media session exists.
     */
    internal fun makeVideoRequest() {
        val hasChromecastSession = if (castSession?.isConnected == true &&
            castSession?.remoteMediaClient?.hasMediaSession() == true
        ) {
            val episodeItemJson = castSession?.remoteMediaClient
                ?.mediaInfo?.metadata?.getString(ChromecastSessionClient.METADATA_KEY_EPISODE_ITEM)
            // Gson returns null for null JSON, so missing metadata fails the comparison and the
            // request goes ahead.
            val castEpisodeItem = gson.fromJson(episodeItemJson, EpisodeItem::class.java)
            if (castEpisodeItem?.externalId == episodeItem.externalId) {
                Timber.d("Cast Episode Item is the same one we're trying to play! If the cast receiver already has this item we can just bail.")
                return
            }
            true
        } else {
            false
        }
        Timber.d("Episode Item = $episodeItem")
        Timber.d("adobePassToken present = ${adobePassToken != null}")
        Timber.d("adobePassResourceId = $adobePassResourceId")
        Timber.d("upstreamUserId = $upstreamUserId")
        Timber.d("mvpdConcurrencyName = $mvpdConcurrencyName")
        // Any missing credential returns without a request.
        val adobeToken = this.adobePassToken ?: return
        val upstreamUserId = this.upstreamUserId ?: return
        val mvpd = this.mvpdConcurrencyName ?: return
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val zipCode = PrefUtils.getZipCode(this)
        val selectedMvpdId = PrefUtils.getSelectedMvpdId(this)
        val userId = PrefUtils.getUserId(this)
        videoViewModel.loadVideoSignedUrl(
            mvpd,
            upstreamUserId,
            adobeToken,
            episodeItem,
            isTablet,
            zipCode,
            selectedMvpdId,
            userId,
            hasChromecastSession
        )
    }

    /**
     * Builds the same request as makeVideoRequest, but with a stream type and Cast flag chosen by
     * the caller and without the check against the receiver's episode.
     */
    fun reloadSignedVideoUrl(streamType: SignedVideoStreamType, hasChromeCastSession: Boolean) {
        Timber.d("reloadSignedVideoUrl(type=$streamType, cast=$hasChromeCastSession)")
        val adobeToken = this.adobePassToken ?: return
        val upstreamUserId = this.upstreamUserId ?: return
        val mvpd = this.mvpdConcurrencyName ?: return
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val zipCode = PrefUtils.getZipCode(this)
        val selectedMvpdId = PrefUtils.getSelectedMvpdId(this)
        val userId = PrefUtils.getUserId(this)
        videoViewModel.loadVideoSignedUrl(
            mvpd,
            upstreamUserId,
            adobeToken,
            episodeItem,
            isTablet,
            zipCode,
            selectedMvpdId,
            userId,
            hasChromeCastSession,
            streamType
        )
    }

    /**
     * Heartbeat callback. The dialog offers either to end the oldest session and start, or to stop
     * the heartbeat and finish.
     */
    override fun onTooManySessions(message: String) {
        createTooManySessionsAlert(message)
    }

    private fun createTooManySessionsAlert(message: String) {
        MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setTitle(R.string.concurrency_error_dialog_header)
            .setMessage(message)
            .setPositiveButton(R.string.concurrency_error_dialog_postive_text) { dialogInterface, i ->
                adobeHeartbeat.killOldestSessionAndStart()
            }
            .setNegativeButton(R.string.concurrency_error_dialog_negative_text) { dialogInterface, i ->
                dialogInterface.dismiss()
                adobeHeartbeat.stop()
                finish()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    /**
     * Plays with the Cast connection state (null when there is no session) and the manager's
     * first-load flag, and calls updateFirstTimeLoad only while that flag is still set.
     */
    private fun playVideo(signedVideoUrl: SignedVideoUrl) {
        Timber.d("Video Path = ${signedVideoUrl.url} IsLive = ${isLiveEpisode()}")
        videoPlayer.playVideo(
            episodeItem,
            signedVideoUrl,
            castSession?.isConnected,
            chromecastManager.firstTimeLoad
        )
        if (chromecastManager.firstTimeLoad) {
            chromecastManager.updateFirstTimeLoad()
        }
    }

    private fun isLiveEpisode(): Boolean = episodeItem.isSimulcast

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is routed through onBackPressed so the heartbeat stops and the main task is
        // restored when needed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onError(message: String) {}

    override fun onSessionStarting(p0: Session) {}

    /**
     * The new session becomes the tracked session, and the view switches to the Cast seek buttons.
     */
    override fun onSessionStarted(newSession: Session, sessionId: String) {
        castSession = newSession as CastSession
        updateChromecastState()
        binding.rewindCast.isVisible = true
        binding.forwardCast.isVisible = true
        binding.rewind.isVisible = false
        binding.forward.isVisible = false
    }

    override fun onSessionStartFailed(p0: Session, p1: Int) {}

    override fun onSessionResuming(p0: Session, p1: String) {}

    override fun onSessionResumeFailed(p0: Session, p1: Int) {}

    override fun onSessionResumed(p0: Session, p1: Boolean) {}

    override fun onSessionEnding(p0: Session) {}

    override fun onSessionSuspended(p0: Session, p1: Int) {}

    override fun onSessionEnded(session: Session, castError: Int) {
        // Ending the Cast session restores the local seek buttons, stops the heartbeat and
        // finishes the activity.
        binding.rewindCast.isVisible = false
        binding.forwardCast.isVisible = false
        binding.rewind.isVisible = true
        binding.forward.isVisible = true
        adobeHeartbeat.stop()
        finish()
    }

    override fun playbackReady() {}

    @Deprecated("Deprecated in Java")
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The one-argument callback passes a null configuration to the shared handler.
        onPictureInPictureModeChangedCompat(isInPictureInPictureMode, null)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // The two-argument super is called only on API 26 and above; the shared handler runs on
        // every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        }
        onPictureInPictureModeChangedCompat(isInPictureInPictureMode, newConfig)
    }

    private fun onPictureInPictureModeChangedCompat(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        videoPlayer.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // Leaving picture-in-picture, meaning it was in the mode and now is not, takes the
        // launcher task out of recents. The flag is updated last so this check still sees the
        // previous mode.
        if (isPictureInPicture && !isInPictureInPictureMode) {
            removeLauncherTask(this)
        }

        // Subtitles are shown only while in picture-in-picture.
        binding.bitmovinSubtitle.isVisible = isInPictureInPictureMode
        isPictureInPicture = isInPictureInPictureMode
    }

    private fun finishAndRecreateMainLauncher() {
        // Once removeLauncherTask has marked the back stack lost, this task is finished and the
        // main activity restarts in a fresh task; otherwise a plain finish is used.
        if (isBackstackLost) {
            finishAndRemoveTask()
            startActivity(Intent.makeRestartActivityTask(ComponentName(this, MainActivity::class.java)))
        } else {
            finish()
        }
    }

    companion object {
        private const val EPISODE_ITEM_EXTRA = "episode_item_extra"
        private const val ANALYTICS_TAG_EXTRA = "analytics_tag_extra"
        private const val RESULT_AUTH_ERROR = 3
        /**
         * Shared by all instances. It is set by removeLauncherTask and read by
         * finishAndRecreateMainLauncher.
         */
        var isBackstackLost = false

        /**
         * Puts the episode and the optional analytics tag into the extras that onCreate and
         * initVideoPlayer read.
         */
        fun startActivity(
            activity: Activity,
            episodeItem: EpisodeItem,
            analyticsTag: String? = null
        ) {
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra(EPISODE_ITEM_EXTRA, episodeItem)
            intent.putExtra(ANALYTICS_TAG_EXTRA, analyticsTag)
            activity.startActivity(intent)
        }

        /**
         * Excludes the first app task whose base intent has the launcher category from recents,
         * sets isBackstackLost and returns true; returns false when no task matches.
         */
        fun removeLauncherTask(appContext: Context): Boolean {
            val activityManager =
                appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.appTasks.forEach { task ->
                val info = task.taskInfo
                val baseIntent = info.baseIntent
                if (baseIntent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
                    isBackstackLost = true
                    task.setExcludeFromRecents(true)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Ends the ad phase. It tells the view model the countdown is done, hides the ad text,
     * more-info, skip and close buttons, and restores the player controls and overlay.
     */
    private fun onPreRollCompletes() {
        videoViewModel.finishCountDownTimer()
        binding.adTimeRemainingText.isVisible = false
        binding.moreInfoButton.isVisible = false
        binding.skipAdButton.isVisible = false
        binding.closeButton.isVisible = false
        videoPlayer.setControlsVisible(true)
        videoPlayer.enablePlayerOverlay()
    }
}

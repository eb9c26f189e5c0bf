/*
 * Holds the state of a video screen and turns player callbacks, watch-page refreshes and
 * authorization calls into LiveData and Flow values for the UI to observe. The watch page is
 * loaded from the configured endpoint with the zone filled in, and it is reloaded whenever the
 * refresh interval emits. Each new page is checked against the episode passed to setEpisodeItem,
 * so a live section that now lists a different item for the same external id replaces the current
 * episode. loadVideoSignedUrl emits Success, Retry or Error on signedVideoUrl. loadAdDetails and
 * the timer methods move adDetail through Launch, Update and None, and that ad state decides which
 * stall events reach videoNetworkEvent.
 */
package com.pelveria.msggo.ui.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.repository.WatchRepository
import com.pelveria.msggo.ui.video.model.AdCountDownTimerState
import com.pelveria.msggo.ui.video.model.SignedVideoUrl
import com.pelveria.msggo.ui.video.model.SignedVideoUrlResult
import com.pelveria.msggo.ui.video.player.VideoNetworkEvent
import com.pelveria.msggo.ui.video.player.VideoPlayer
import com.pelveria.msggo.ui.video.player.isChannelResourceType
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.kotlinextensions.distinct
import com.pelveria.msggo.video.authorization.AdsParams
import com.pelveria.msggo.video.authorization.MvpdParams
import com.pelveria.msggo.video.authorization.SignedUrlResult
import com.pelveria.msggo.video.authorization.SignedVideoStreamType
import com.pelveria.msggo.video.authorization.VideoAuthorization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.math.floor

class VideoViewModel @Inject constructor(
    application: Application,
    private val configRepository: ConfigRepository,
    private val watchRepository: WatchRepository,
    private val videoAuthorization: VideoAuthorization,
    private val environmentManager: EnvironmentManager
) : AndroidViewModel(application), VideoPlayer.VideoPlayerSpecialEventsListener {
    companion object {
        private const val MAX_VIDEO_ERROR_COUNT = 5
    }

    /**
     * Counts signed-URL failures in a row; it is reset to 0 by a Success or when Error is emitted.
     */
    private var videoErrorCount = 0
    /**
     * Read once when the view model is built, then used both in the watch endpoint and in
     * MvpdParams.
     */
    val zone: String = PrefUtils.getZone(getApplication())

    val concurrencyMonitorEnabled = configRepository.concurrencyEnabled.distinct()

    private val _adDetail = MutableLiveData<AdCountDownTimerState>(AdCountDownTimerState.Initial)
    val adDetail: LiveData<AdCountDownTimerState> = _adDetail
    /**
     * Holds the isStalled value from the previous network update, so each callback can compare
     * against the one before it.
     */
    private var wasPlayerInStalledState = false


    private val _videoNetworkEvent = MutableLiveData(VideoNetworkEvent())
    val videoNetworkEvent: LiveData<VideoNetworkEvent> = _videoNetworkEvent

    private val _playerControlsVisibility = MutableLiveData<Boolean>(false)
    val playerControlsVisibility: LiveData<Boolean> = _playerControlsVisibility

    private val _settingsVisibility = MutableLiveData<Boolean>(false)
    val settingsVisibility: LiveData<Boolean> = _settingsVisibility

    val watchRepo: LiveData<Resource<WatchPage>> =
        watchRepository.getWatchEndpoint().switchMap { url ->
            if (!url.isNullOrEmpty()) {
                // For example, an endpoint ending in "/{{zone}}/watch" with zone "east" becomes
                // ".../east/watch"; each refreshInterval emission reloads the page with that URL.
                val zoneUrl = url.replace("{{zone}}", zone)
                configRepository.refreshInterval.switchMap {
                    watchRepository.loadWatchPage(zoneUrl, it)
                }
            } else {
                // A null or empty endpoint gives an absent source, so watchRepo emits nothing.
                AbsentLiveData.create()
            }
        }

    private val _episodeItem = MediatorLiveData<EpisodeItem>()
    val episodeItem: Flow<EpisodeItem> get() = _episodeItem.asFlow()

    init {
        // Pages that arrive before setEpisodeItem has given a first value are ignored, because
        // there is no episode to compare them with yet.
        _episodeItem.addSource(watchRepo) { resource ->
            val previousEpisodeItem = _episodeItem.value ?: return@addSource
            resource.data?.let { watchPage ->
                checkForNewEpisode(previousEpisodeItem, watchPage)?.let {
                    _episodeItem.value = it
                }
            }
        }
    }

    fun setEpisodeItem(episodeItem: EpisodeItem) {
        _episodeItem.value = episodeItem
    }

    /**
     * Returns the first VOD item in any live section that shares the previous episode's externalId
     * but has a different itemId, or null. For example, previous (externalId "A", itemId 1)
     * against live items (A,1) and (A,2) gives (A,2).
     */
    private fun checkForNewEpisode(
        prevEpisodeItem: EpisodeItem,
        page: WatchPage
    ) = page.pageSections
        .asSequence()
        .mapNotNull { it as? WatchPage.PageSection.LiveSection }
        .flatMap { it.vodItems.asSequence() }
        .filter {
            // Requiring a different itemId keeps a refresh that lists the same item from emitting
            // the current episode again.
            it.externalId == prevEpisodeItem.externalId &&
                    it.itemId != prevEpisodeItem.itemId
        }
        .firstOrNull()

    private val _signedVideoUrl = MutableLiveData<SignedVideoUrlResult>()
    val signedVideoUrl: LiveData<SignedVideoUrlResult> get() = _signedVideoUrl

    fun retrySignedVideoUrl() {
        _signedVideoUrl.value = SignedVideoUrlResult.Retry
    }

    override fun onVideoPlayerNetworkDataUpdates(
        source: String?,
        currentTime: Double,
        isPaused: Boolean,
        isStalled: Boolean
    ) {
        viewModelScope.launch {
            // An event is only emitted when the previous update was stalled and an ad is in Launch
            // or Update state. wasPlayerInStalledState is overwritten after this check, so the
            // check always sees the value from the prior call.
            if (wasPlayerInStalledState && isRunningAnAd()) {
                _videoNetworkEvent.value = VideoNetworkEvent(
                    source,
                    currentTime,
                    isPaused,
                    isStalled,
                    wasPlayerInStalledState,
                    isRunningAnAd()
                )
            }
            wasPlayerInStalledState = isStalled
        }
    }

    override fun onVideoPlayerControlsVisibilityChange(isVisible: Boolean) {
        viewModelScope.launch {
            _playerControlsVisibility.value = isVisible
        }
    }

    override fun onSettingsVisibilityChange(isVisible: Boolean) {
        viewModelScope.launch {
            _settingsVisibility.value = isVisible
        }
    }

    fun loadVideoSignedUrl(
        mvpdId: String,
        mvpdUserId: String,
        adobePassToken: String,
        episodeItem: EpisodeItem,
        isTablet: Boolean,
        zipCode: String,
        selectedMvpdId: Int,
        fwUid: String,
        hasChromeCastSession: Boolean,
        streamType: SignedVideoStreamType = SignedVideoStreamType.hls
    ) {
        // Built before the coroutine starts; a null externalId is sent as an empty entityId.
        val mvpdParams = MvpdParams(
            id = mvpdId,
            userId = mvpdUserId,
            adobePassToken = adobePassToken,
            zone = zone,
            entityId = episodeItem.externalId.orEmpty()
        )
        viewModelScope.launch {
            // If no MVPD matches selectedMvpdId, mvpdInfo is null and the ads request is sent with
            // a null freewheelHash.
            val mvpdInfo = configRepository.getSelectedMvpdFromId(selectedMvpdId)
            val freewheelHash = mvpdInfo?.freewheelHash
            val adsParams = AdsParams(
                fwNetworkId = environmentManager.fwNetworkId,
                fwUid = fwUid,
                isLive = episodeItem.isLiveEvent,
                isChannelResourceType = episodeItem.isChannelResourceType(),
                hasChromeCastSession = hasChromeCastSession,
                isTablet = isTablet,
                zipCode = zipCode,
                showId = episodeItem.showId,
                primaryTeamName = episodeItem.primaryTeamName,
                externalId = episodeItem.externalId,
                episodeType = episodeItem.episodeType,
                episodeCategory = episodeItem.itemCategory,
                freewheelHash = freewheelHash
            )
            val signedUrlResult = videoAuthorization.getSignedUrl(
                mvpdParams,
                adsParams,
                streamType,
                isLiveEventOrPrerecorded = episodeItem.isSimulcast
            )

            // Results that are neither Success nor Failure change neither the count nor
            // signedVideoUrl.
            if (signedUrlResult is SignedUrlResult.Success) {
                videoErrorCount = 0
                _signedVideoUrl.value = SignedVideoUrlResult.Success(
                    SignedVideoUrl(
                        signedUrlResult.signedUrl,
                        streamType,
                        hasChromeCastSession
                    )
                )
            } else if (signedUrlResult is SignedUrlResult.Failure) {
                // The check runs before the increment, so counts 0 through 5 each give Retry: six
                // failures in a row retry, and the seventh emits Error and resets the count to 0.
                // A Success resets the count to 0.
                if (videoErrorCount <= MAX_VIDEO_ERROR_COUNT) {
                    videoErrorCount++
                    _signedVideoUrl.value = SignedVideoUrlResult.Retry
                } else {
                    videoErrorCount = 0
                    _signedVideoUrl.value = SignedVideoUrlResult.Error
                }
            }
        }
    }

    fun loadAdDetails(url: String) {
        viewModelScope.launch {
            val adResponseDto = videoAuthorization.getAdResponse(url)
            // A null response, an ad with startTime above 0.0, or one with at most one beacon URL
            // gives None. Otherwise, for example, duration 15.5 with three beacons and skipOffset
            // 5.25 gives Launch with a 15500 ms timer and a 5250.0 skip offset.
            _adDetail.value = if (adResponseDto == null) {
                AdCountDownTimerState.None
            } else {
                if (adResponseDto.startTime > 0.0 || adResponseDto.beaconUrls.size <= 1) {
                    AdCountDownTimerState.None
                } else AdCountDownTimerState.Launch(
                    adResponseDto.duration,
                    adResponseDto.beaconUrls,
                    floor(adResponseDto.duration * 1000).toLong(),
                    adResponseDto.skipOffset?.let {
                        floor(it * 1000.0)
                    }
                )
            }
        }
    }

    /**
     * Pushes each countdown tick as Update, which keeps isRunningAnAd true while the timer runs.
     */
    fun updateTimerCount(
        duration: Double,
        beaconUrls: List<String>,
        timerCountInMillis: Long,
        skipOffset: Double?
    ) {
        _adDetail.value =
            AdCountDownTimerState.Update(duration, beaconUrls, timerCountInMillis, skipOffset)
    }

    /**
     * Setting None ends the ad state, so stall events no longer reach videoNetworkEvent.
     */
    fun finishCountDownTimer() {
        _adDetail.value = AdCountDownTimerState.None
    }

    override fun onCleared() {
        // Stops the repository's watch-page fetching before the view model is torn down.
        watchRepository.stopFetch()
        super.onCleared()
    }

    /**
     * Returns true if currently playing an ad; otherwise, false.
     */
    private fun isRunningAnAd() = adDetail.value is AdCountDownTimerState.Update ||
            adDetail.value is AdCountDownTimerState.Launch
}

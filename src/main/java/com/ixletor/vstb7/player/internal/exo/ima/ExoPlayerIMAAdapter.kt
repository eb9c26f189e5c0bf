/*
 * Connects the IMA ads SDK to the ExoPlayer-based player adapter. It handles client-side insertion
 * through ImaAdsLoader and server-side streams, which are marked by an ad tag URL with the scheme
 * "ssai". A context setter stores the request and decides which kind of stream it is.
 * composeAdsMediaSource then inflates the ad views, registers ad-insertion components on the
 * adapter's shared media source factory, attaches the player and builds the final source. IMA
 * callbacks come in through onAdEvent and onAdError. These keep break and ad state in fields and
 * forward each event both to the adapter listener and to the optional AdEventListener.
 * disposeAdsContext releases both loaders and resets that state.
 */
package com.ixletor.vstb7.player.internal.exo.ima

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.MediaPlaylistItem
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.R
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.ad.AdInfo
import com.ixletor.vstb7.player.ad.AdOverlayUIScope
import com.ixletor.vstb7.player.ad.AdRequest
import com.ixletor.vstb7.player.ad.AdTrackingEvent
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter
import com.ixletor.vstb7.player.internal.exo.ima.util.toAdBreakInfo
import com.ixletor.vstb7.player.internal.exo.ima.util.toAdInfo
import com.ixletor.vstb7.player.internal.exo.ima.util.toAdTrackingEvent
import com.ixletor.vstb7.player.internal.exo.util.toExoAdOverlayInfo
import com.ixletor.vstb7.player.model.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ext.ima.ImaServerSideAdInsertionMediaSource
import com.google.android.exoplayer2.ext.ima.ImaServerSideAdInsertionUriBuilder
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.util.Assertions

/**
 * Implements both IMA listener interfaces, so this one instance is passed as the event and error
 * listener to the client-side and server-side loader builders.
 */
internal class ExoPlayerIMAAdapter(private val exoPlayerAdapter: ExoPlayerAdapter) : AdErrorEvent.AdErrorListener,
  AdEvent.AdEventListener {

  /**
   * CustomAdsLoaderProvider hands this loader to the media source factory. It is null before a
   * context is set and after disposal.
   */
  internal var clientSideAdsLoader: AdsLoader? = null
  /**
   * The three frames come from the ad_rendering_view layout. exoAdOverlayView hosts the ad UI, and
   * exoOverlayView is reported to IMA as a transparent overlay.
   */
  private var exoAdOverlayView: FrameLayout? = null
  private var exoAdRenderingFrame: FrameLayout? = null
  private var exoOverlayView: FrameLayout? = null
  private var serverSideAdsLoader: ImaServerSideAdInsertionMediaSource.AdsLoader? = null
  private var adRequest: AdRequest? = null
  private var adEventListener: AdEventListener? = null

  private var activeAdInfo: AdInfo? = null
  private var activeAdBreakInfo: AdBreakInfo? = null

  /**
   * These two flags keep start and end notifications paired. Both AD_BREAK_STARTED and
   * CONTENT_PAUSE_REQUESTED can open a break, and both AD_BREAK_ENDED and CONTENT_RESUME_REQUESTED
   * can close it.
   */
  private var isAdBreakStarted: Boolean = false
  private var isAdBreakEnded: Boolean = false

  /**
   * Overwritten by every setSSAIStreamContext call, so it reflects the last URL checked.
   */
  private var isSSAIStream: Boolean = false

  /**
   * Call this after a context setter, because it reads adRequest. Preparation must come first,
   * because for SSAI the factory needs the server-side factory it registers. In the SSAI branch
   * the given mediaSource is not used, and a new source is built from the tag URL instead.
   */
  internal suspend fun composeAdsMediaSource(
    adsLoader: AdsLoader,
    mediaSource: MediaSource,
  ): MediaSource {
    val adsLoadingContext = prepareAdsLoadingAndRendering(adsLoader)
    return if (isSSAIStream) {
      buildSSAIAdsMediaSource()
    } else {
      composeAdsMediaSource(
        adsLoader = adsLoader,
        mediaSource = mediaSource,
        adViewProvider = adsLoadingContext,
      )
    }
  }

  internal fun setAdsContext(
    adRequest: AdRequest,
    adEventListener: AdEventListener,
  ) {
    // check throws IllegalStateException on a null URL, so the let below always runs.
    check(adRequest.adTagUrl != null) { "Ad request's tag URL cannot be null" }
    adRequest.adTagUrl?.let(::setSSAIStreamContext)
    this.adRequest = adRequest
    this.adEventListener = adEventListener

    // A client-side loader is built even for SSAI streams. It reads loadMediaTimeoutMs from
    // adRequest, so the assignment above must come first.
    clientSideAdsLoader = buildCSAIAdsLoader()
  }

  /**
   * Uses a request's adTagUrl when present, otherwise builds an SSAI URI from its fields. If no
   * request is SSAI, the last request decides isSSAIStream.
   */
  internal suspend fun setPlaylistAdsContext(adRequests: List<MediaPlaylistItem.AdsConfiguration.AdRequest>) {
    // Stops at the first request that resolves to a server-side stream
    for (request in adRequests) {
      val adTagUrl = request.adTagUrl
      when (adTagUrl) {
        null -> setSSAIStreamContext(adTagUrl = maybeBuildAdTagURL(request))
        else -> setSSAIStreamContext(adTagUrl = adTagUrl)
      }
      if (isSSAIStream) {
        break
      }
    }

    // adRequest becomes the first request with non-empty overlay scopes, or null if none has any.
    // Its timeout then feeds the loader built on the next line.
    adRequest = adRequests.firstOrNull { it.adOverlayUIScopes.isNotEmpty() } as AdRequest?
    clientSideAdsLoader = buildCSAIAdsLoader()
    // Unlike setAdsContext, this path prepares the views and attaches the player right away.
    clientSideAdsLoader?.let { prepareAdsLoadingAndRendering(adsLoader = it) }
  }

  /**
   * The player is detached before release. View removal is posted to the UI handler, so it
   * finishes after this returns.
   */
  internal fun disposeAdsContext() {
    clientSideAdsLoader?.setPlayer(null)
    clientSideAdsLoader?.release()
    clientSideAdsLoader = null

    serverSideAdsLoader?.release()
    serverSideAdsLoader = null

    isSSAIStream = false
    isAdBreakStarted = false
    isAdBreakEnded = false
    activeAdBreakInfo = null
    activeAdInfo = null
    disposeAdRenderingView()
  }

  private fun buildCSAIAdsLoader(): ImaAdsLoader {
    val adsLoader = ImaAdsLoader.Builder(exoPlayerAdapter.appContext)
      .setAdEventListener(this)
      .setAdErrorListener(this)
      .setImaSdkSettings(
        ImaSdkFactory.getInstance().createImaSdkSettings().apply {
          setAutoPlayAdBreaks(true)
        }
      )

    // The timeout is applied only when it is positive. For example, 8000 is set, while 0 or null
    // leaves the builder default.
    adRequest
      ?.loadMediaTimeoutMs
      ?.let { timeoutMs ->
        if (timeoutMs > 0) {
          adsLoader.setMediaLoadTimeoutMs(timeoutMs)
        }
      }

    return adsLoader.build()
  }

  private fun buildSSAIAdsLoader(adViewProvider: CustomAdViewProvider): ImaServerSideAdInsertionMediaSource.AdsLoader {
    return ImaServerSideAdInsertionMediaSource.AdsLoader.Builder(exoPlayerAdapter.appContext,
      adViewProvider).setAdEventListener(this).setAdErrorListener(this).build()
  }

  /**
   * The tag URL itself becomes the media URI. The factory routes it through the server-side
   * factory registered during preparation.
   */
  private fun buildSSAIAdsMediaSource(): MediaSource {
    return MediaItem.Builder()
      .setUri(Uri.parse(adRequest?.adTagUrl))
      .build()
      .let(exoPlayerAdapter.exoMediaSourceFactory::createMediaSource)
  }

  private fun composeAdsMediaSource(
    adsLoader: AdsLoader,
    mediaSource: MediaSource,
    adViewProvider: AdViewProvider
  ): MediaSource {
    val adTagUrl = adRequest?.adTagUrl
    // Requires a non-null tag URL on adRequest; the !! throws otherwise.
    val adsDataSpec = DataSpec.Builder().setUri(adTagUrl!!).build()
    // The pair of content URL and tag URL is passed to AdsMediaSource as the ads identifier.
    val adContent = Pair(first = exoPlayerAdapter.contentURL, second = adTagUrl)

    return AdsMediaSource(
      mediaSource,
      adsDataSpec,
      adContent,
      exoPlayerAdapter.exoMediaSourceFactory,
      adsLoader,
      adViewProvider
    )
  }

  /**
   * Order: inflate the views on Main, register the providers, set up the SSAI loader if needed,
   * then attach the player. Attachment is skipped while exoPlayer is null.
   */
  private suspend fun prepareAdsLoadingAndRendering(adsLoader: AdsLoader): AdViewProvider {
    prepareAdRenderingView()

    val adViewProvider = CustomAdViewProvider(adRequest?.adOverlayUIScopes)
    val adsLoaderProvider = CustomAdsLoaderProvider()

    // The factory asks the loader provider for a loader for any media item that has an ads
    // configuration.
    exoPlayerAdapter.exoMediaSourceFactory.setLocalAdInsertionComponents(adsLoaderProvider, adViewProvider)

    if (isSSAIStream) {
      serverSideAdsLoader = buildSSAIAdsLoader(adViewProvider)
      // The !! holds because serverSideAdsLoader was assigned on the line above.
      val serverSideHandler = ImaServerSideAdInsertionMediaSource.Factory(serverSideAdsLoader!!, exoPlayerAdapter.exoMediaSourceFactory)

      exoPlayerAdapter.exoMediaSourceFactory.setServerSideAdInsertionMediaSourceFactory(serverSideHandler)
    }

    if (isSSAIStream) {
      exoPlayerAdapter.exoPlayer?.let { serverSideAdsLoader?.setPlayer(it) }
    }
    exoPlayerAdapter.exoPlayer?.let { adsLoader.setPlayer(it) }

    return adViewProvider
  }

  private fun setSSAIStreamContext(adTagUrl: String) {
    isSSAIStream = Uri.parse(adTagUrl).scheme == "ssai"
  }

  private fun startAdBreak(adEvent: AdEvent) {
    isAdBreakStarted = true
    isAdBreakEnded = false

    try {
      // If conversion fails, the exception is swallowed and activeAdBreakInfo keeps its earlier
      // value, usually null. Listeners may then receive null.
      activeAdBreakInfo = adEvent.ad.toAdBreakInfo()
    } catch (e: Exception) {
      // conversion failures are ignored
    }

    exoPlayerAdapter.listener.onAdEvent(PlayerAdapter.EV_AD_BREAK_STARTED, activeAdBreakInfo)
    adEventListener?.onAdBreakStart(activeAdBreakInfo)
  }

  private fun startAd(adEvent: AdEvent) {
    // Unlike startAdBreak, conversion here is not guarded, so a failure propagates out of
    // onAdEvent.
    activeAdInfo = adEvent.ad.toAdInfo()

    exoPlayerAdapter.listener.onAdEvent(PlayerAdapter.EV_AD_STARTED, activeAdInfo)
    adEventListener?.onAdStart(activeAdInfo!!)
  }

  /**
   * Notifies only when an ad is active, so a COMPLETED event without a prior STARTED emits
   * nothing.
   */
  private fun endAd() {
    activeAdInfo?.let {
      exoPlayerAdapter.listener.onAdEvent(PlayerAdapter.EV_AD_ENDED, it)
      adEventListener?.onAdEnd(it)
    }
    activeAdInfo = null
  }

  private fun endAdBreak() {
    // Emits at most one end per started break, even when both end-type events arrive.
    if (!isAdBreakEnded && isAdBreakStarted) {
      isAdBreakEnded = true
      isAdBreakStarted = false

      exoPlayerAdapter.listener.onAdEvent(PlayerAdapter.EV_AD_BREAK_ENDED, activeAdBreakInfo)
      adEventListener?.onAdBreakEnd(activeAdBreakInfo)
      activeAdBreakInfo = null
    }
  }

  /**
   * Builds an IMA server-side insertion URI from the playlist request's optional fields. Only DASH
   * and HLS are accepted; any other format reaches a failing Assertions.checkState.
   */
  internal fun maybeBuildAdTagURL(adRequest: MediaPlaylistItem.AdsConfiguration.AdRequest): String {
    val adTagBuilder = ImaServerSideAdInsertionUriBuilder().apply {
      adRequest.adsId?.let(this::setAdsId)
      adRequest.apiKey?.let(this::setApiKey)
      adRequest.contentUrl?.let(this::setContentUrl)
      adRequest.streamActivityMonitorId?.let(this::setStreamActivityMonitorId)
      adRequest.manifestSuffix?.let(this::setManifestSuffix)
      // A null or empty parameter map is skipped.
      if (adRequest.adTagParameters != null && adRequest.adTagParameters!!.isNotEmpty()) {
        adRequest.adTagParameters?.let(this::setAdTagParameters)
      }

      adRequest.loadMediaTimeoutMs.let { if (it == null) null else setLoadVideoTimeoutMs(it) }
    }

    when (adRequest.format) {
      MediaType.DASH -> adTagBuilder.setFormat(0)
      MediaType.HLS -> adTagBuilder.setFormat(2)
      else -> Assertions.checkState(false)
    }

    adRequest.videoId?.let(adTagBuilder::setVideoId)
    adRequest.contentSourceId?.let(adTagBuilder::setContentSourceId)
    adRequest.assetKey?.let(adTagBuilder::setAssetKey)
    adRequest.authToken?.let(adTagBuilder::setAuthToken)

    // The builder returns a Uri, and its string form is fed back into setSSAIStreamContext.
    return adTagBuilder.build().toString()
  }

  /**
   * Inflation runs on Main because it touches views. The frame is inflated without attaching it to
   * the parent. The ad overlay goes first in the list handed to the adapter, then the transparent
   * overlay.
   */
  private suspend fun prepareAdRenderingView() {
    withContext(Dispatchers.Main) {
      exoAdRenderingFrame = LayoutInflater.from(exoPlayerAdapter.appContext)
        .inflate(R.layout.ad_rendering_view, exoPlayerAdapter.exoRenderingFrameParent, false)
        .let { it as FrameLayout }

      exoOverlayView = exoAdRenderingFrame?.findViewById(R.id.exo_overlay)
      exoAdOverlayView = exoAdRenderingFrame?.findViewById(R.id.exo_ad_overlay)

      val adViewsList = mutableListOf<FrameLayout>()
      exoAdOverlayView?.let { adViewsList.add(it) }
      exoOverlayView?.let { adViewsList.add(it) }

      exoPlayerAdapter.setAdPlayerViews(adViewsList)
    }
  }

  private fun disposeAdRenderingView() {
    exoPlayerAdapter.exoUIHandler.post {
      if (exoAdOverlayView != null) {
        exoAdRenderingFrame?.removeView(exoAdOverlayView)
        exoAdOverlayView = null
      }
      exoAdRenderingFrame = null
    }
  }

  override fun onAdError(adErrorEvent: AdErrorEvent) {
    val code = adErrorEvent.error.errorCodeNumber
    // When the SDK gives no localized message, the stack trace text is used.
    val message = adErrorEvent.error.localizedMessage ?: adErrorEvent.error.stackTraceToString()
    val reason = adErrorEvent.error.errorType.name

    Error
      .create(code, message, reason)
      .also {
        exoPlayerAdapter.listener.onAdEvent(PlayerAdapter.EV_AD_ERROR, it)
        adEventListener?.onAdError(it)
      }
  }

  override fun onAdEvent(adEvent: AdEvent) {
    exoPlayerAdapter.adapterLogger.info { "event: ${adEvent.type.name}" }

    // Tracking events are forwarded before state handling, and AD_UNKNOWN_EVENT is filtered out.
    val trackingEvent = toAdTrackingEvent(adEvent)

    if (trackingEvent != AdTrackingEvent.AD_UNKNOWN_EVENT) {
      adEventListener?.onAdTrackingEvent(trackingEvent)
    }

    when (adEvent.type) {
      AdEvent.AdEventType.AD_BREAK_STARTED -> {
        // Ignored while a break is open, since either start-type event may arrive first.
        if (!isAdBreakStarted) {
          startAdBreak(adEvent)
        }
      }
      AdEvent.AdEventType.STARTED -> startAd(adEvent)
      AdEvent.AdEventType.COMPLETED -> {
        endAd()
      }
      AdEvent.AdEventType.AD_BREAK_ENDED -> {
        endAdBreak()
      }
      AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
        if (!isAdBreakStarted) {
          startAdBreak(adEvent)
        }
      }
      AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
        endAdBreak()
      }
      AdEvent.AdEventType.LOADED -> {
        exoPlayerAdapter.adapterLogger.trace { "VAST response has been received." }
      }
      AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
        exoPlayerAdapter.adapterLogger.trace { "Done playing all ads, if any, in ads response." }
      }
      else -> { }
    }
  }

  inner class CustomAdViewProvider(private val adOverlayUIScopes: List<AdOverlayUIScope>? = null) : AdViewProvider {
    /**
     * Fails if prepareAdRenderingView has not run or the layout lacked exo_ad_overlay.
     */
    override fun getAdViewGroup(): ViewGroup =
      Assertions.checkStateNotNull<FrameLayout>(exoAdOverlayView, "exo_ad_overlay must be present for ad playback")

    override fun getAdOverlayInfos(): MutableList<AdOverlayInfo> {
      val list = mutableListOf<AdOverlayInfo>()
      // The transparent overlay is listed first, when present. Then each caller-supplied scope is
      // converted and appended.
      exoOverlayView?.let {
        AdOverlayInfo
          .Builder(it, 4)
          .setDetailedReason("Transparent overlay does not impact viewability")
          .build()
          .also { transparentOverlayInfo -> list.add(transparentOverlayInfo) }
      }

      if (adOverlayUIScopes != null && adOverlayUIScopes.isNotEmpty()) {
        adOverlayUIScopes.forEach {
          list.add(it.toExoAdOverlayInfo())
        }
      }

      return list
    }
  }

  /**
   * Returns the same client-side loader whatever the configuration, or null after disposal.
   */
  inner class CustomAdsLoaderProvider : AdsLoader.Provider {
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? {
      return clientSideAdsLoader
    }
  }
}

/*
 * Plays media served by a stub server through real player builds and checks their state changes,
 * errors, and what the server recorded (stream records, heartbeat offsets, DRM key requests,
 * downloads, sprite requests). Tests start the player and then pump the main looper: idleUntil
 * moves the Robolectric clock forward so playback advances, while settle runs only what is already
 * due, so the clock holds still. Recorder gathers each player's states, end and error, and
 * authorizer resets the SDK's process-wide authorizer before building one for "user-token", the
 * key the server's stream and billing data use. External pieces that cannot run here are replaced:
 * the IMA factory by a MockK static mock, and Robolectric's media session and controller by the
 * shadows at the end. Extra routes are added through server.state under a test key, and the value
 * that block builds is returned.
 */
package com.ixletor.vstb7.player

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import com.ixletor.vstb7.player.audioplayer.AudioPlayerProperties
import com.ixletor.vstb7.player.audioplayer.service.AudioPlayerService
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import android.os.Looper
import backend.StubServer
import backend.player.PlayerRoutes
import backend.tvcontent.BillingRoutes
import backend.tvcontent.PlaybackRoutes
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.heartbeat.HeartbeatFactory
import com.ixletor.vstb7.heartbeat.internal.HeartbeatManagerImpl
import com.ixletor.vstb7.heartbeat.model.HeartbeatConfiguration
import com.ixletor.vstb7.platform.ContentAuthorizer
import com.ixletor.vstb7.platform.PlatformAuthConfig
import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.platform.model.PlatformAsset
import com.ixletor.vstb7.platform.playback.platformAssetToPlayerPipeline
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.UserAuthorizationData
import com.ixletor.vstb7.platform.UserAuthorizationDelegate
import com.ixletor.vstb7.error.Error
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.google.android.exoplayer2.text.Cue
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter
import com.ixletor.vstb7.player.text.CaptionStyle
import org.robolectric.annotation.GraphicsMode
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.ixletor.vstb7.security.SecurityPolicy
import com.ixletor.vstb7.player.drm.DRMDelegate
import com.ixletor.vstb7.player.drm.DRMKeyRequest
import com.ixletor.vstb7.platform.model.LicenseRefreshAsset
import com.ixletor.vstb7.player.offline.Download
import com.ixletor.vstb7.player.offline.DownloadManager
import com.ixletor.vstb7.player.offline.model.DownloadProperties
import com.ixletor.vstb7.player.offline.model.DownloadRequest
import com.ixletor.vstb7.player.offline.model.DownloadRequirements
import com.ixletor.vstb7.player.offline.model.DownloadState
import com.ixletor.vstb7.player.preview.ThumbnailPreviewConfig
import com.ixletor.vstb7.platform.player.PlatformPlayer
import com.ixletor.vstb7.player.internal.exo.drm.ExoHttpMediaDrmDelegate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.internal.promo.PromoPlayer
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.promo.Promo
import com.ixletor.vstb7.player.promo.PromoAdPlaybackPolicy
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader as ImaAdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdComposedPlayer
import com.ixletor.vstb7.player.ad.AdInfo
import com.ixletor.vstb7.player.ad.AdOverlayUIScope
import com.ixletor.vstb7.player.ad.AdRequest
import com.ixletor.vstb7.player.ad.AdTrackingEvent
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkStatic
import io.mockk.slot
import io.mockk.unmockkStatic
import io.mockk.verify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** The player SDK's player jobs: the real ExoPlayer plays the media the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerSdkTest {
    /**
     * JUnit builds a new instance for each test method, so StubServer.start() runs once per test.
     */
    private val server = StubServer.start()

    /**
     * Records every reported playback state in order, repeats included; error keeps only the
     * latest error.
     */
    private class Recorder : Player.Listener {
        val states = mutableListOf<PlaybackState>()
        var ended = false
        var error: Error? = null
        override fun onStateChange(playbackState: PlaybackState, bufferingState: BufferingState, seekingState: SeekingState) {
            states += playbackState
        }
        override fun onStreamEnded() { ended = true }
        override fun onError(error: Error) { this.error = error }
    }

    /**
     * Each pass moves the main looper clock 10 ms, running what falls due, and sleeps 2 ms so the
     * server and loader threads can progress. On timeout it just returns, so callers assert
     * afterwards.
     */
    private fun idleUntil(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
    }

    /**
     * Plain media with no DRM; each test passes its own path under /media/.
     */
    private fun player(url: String) = PlayerBuilder().mediaURL(url).mediaType(MediaType.OTHER)
        .drmScheme(DRMScheme.NONE).build(RuntimeEnvironment.getApplication())

    @Test
    fun playsTheServedMediaToItsEnd() {
        val recorder = Recorder()
        val player = player(server.baseUrl() + "/media/c1/tone.wav").apply { addListener(recorder) }
        player.load()
        // Also stops on an error, so a failed load does not wait out the full 60 s.
        idleUntil { player.playbackState == PlaybackState.LOADED || recorder.error != null }
        player.play()
        idleUntil { recorder.ended || recorder.error != null }
        assertNull(recorder.error)
        // containsAll rather than an exact list, since states can repeat.
        assertTrue(recorder.states.containsAll(listOf(PlaybackState.LOADING, PlaybackState.LOADED, PlaybackState.STARTED)))
        assertTrue(recorder.ended)
        // The served tone lasts one second.
        assertEquals(1000L, player.currentWindowDurationMs)
        player.stop()
    }

    /** A fresh authorizer with this test's user: the SDK keeps one per process, and other test classes build theirs. */
    private fun authorizer(): PlatformAuthorizer = PlatformAuthorizer.run { internalInstance = null; PlatformAuthorizer.Builder() }
        .withConfig(PlatformAuthConfig.Builder().id(PlaybackRoutes.CLIENT_ID).secret(PlaybackRoutes.CLIENT_SECRET)
            .xClientId("tv-client").tokenEndPointURL(server.baseUrl() + "/platform/oauth2/token").build())
        .userAuthorizationDelegate(object : UserAuthorizationDelegate {
            // Completes at once with no error. The server's stream records and billing entries are
            // keyed by this "user-token".
            override fun fetchUserAuthorizationToken(callback: Callback<UserAuthorizationData, Error>) =
                callback.complete(UserAuthorizationData("user-token"), null)
        })
        .build(RuntimeEnvironment.getApplication())

    @Test
    fun heartbeatManagerKeepsTheStreamRecordWhilePlaying() {
        val recorder = Recorder()
        val player = composablePlayerWith(player(server.baseUrl() + "/media/c2/tone.wav")).apply { addListener(recorder) }
        // The heartbeat token is issued by the server for this device and content pair. The
        // manager watches the player for its load, play and stop.
        val manager = HeartbeatFactory.createHeartbeatManager(
            "c2", "device-1", PlayerRoutes.issueHeartbeatToken(server, "device-1", "c2"),
            HeartbeatConfiguration(streamConcurrencyEndPointURL = server.baseUrl() + "/platform",
                heartbeatEndPointURL = server.baseUrl() + "/platform"),
            authorizer(), player)
        // The test keeps the server's own map, so later reads see inserts and deletes as they
        // happen.
        val streams = PlayerRoutes.state(server).streams
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED }
        // The load inserts the record; wait (clock held) until the SDK has the answer, as a one-second stream can end first.
        settle { (manager as HeartbeatManagerImpl).isStreamConcurrencyDeletedRecordNext || recorder.error != null }
        player.play()
        // Records are keyed by user token, then by device id.
        assertTrue(streams["user-token"]!!.containsKey("device-1"))
        idleUntil { recorder.ended }
        player.stop()
        // Stopping deletes this device's record.
        idleUntil { streams["user-token"]!!.isEmpty() }
        idleUntil(500) { false } // lets the SDK's concurrent end-of-stream delete settle before the next test
        assertNull(recorder.error)
        assertTrue(streams["user-token"]!!.isEmpty())
        // The manager still holds the player it was given.
        assertEquals(player, manager.player)
    }

    @Test
    fun reachedStreamLimitAbortsThePlayback() {
        val state = PlayerRoutes.state(server)
        // Two other devices already hold streams for the user. The server's threads use this map
        // too, hence the lock.
        synchronized(state) { state.streams.getOrPut("user-token") { LinkedHashMap() }.putAll(mapOf("tv-a" to "x", "tv-b" to "y")) }
        try {
            val recorder = Recorder()
            val player = composablePlayerWith(player(server.baseUrl() + "/media/c8/tone.wav")).apply { addListener(recorder) }
            HeartbeatFactory.createHeartbeatManager(
                "c8", "device-3", PlayerRoutes.issueHeartbeatToken(server, "device-3", "c8"),
                HeartbeatConfiguration(streamConcurrencyEndPointURL = server.baseUrl() + "/platform",
                    heartbeatEndPointURL = server.baseUrl() + "/platform"),
                authorizer(), player)
            player.load()
            // Waits for both, since the error can arrive before the player has returned to IDLE.
            idleUntil { recorder.error != null && player.playbackState == PlaybackState.IDLE }
            // Two other devices hold the user's streams: the insert is refused and the load aborted.
            assertEquals(524, recorder.error?.errorCode)
            // The refused insert leaves the two existing records and adds none for device-3.
            assertEquals(setOf("tv-a", "tv-b"), synchronized(state) { state.streams["user-token"]!!.keys.toSet() })
        } finally {
            // Runs even when an assertion fails, so the two added records never stay in the map.
            synchronized(state) { state.streams["user-token"]!!.keys.removeAll(setOf("tv-a", "tv-b")) }
        }
    }

    @Test
    fun platformAssetPlaysThroughTheCreationPipelineAndAnUnentitledOneIsRefused() {
        // Gives user-token the billing account the entitlement checks below use.
        BillingRoutes.billing(server).userTokens["user-token"] = arrayOf<Any>("acct-sdk", Long.MAX_VALUE)
        authorizer()
        val app = RuntimeEnvironment.getApplication()
        val base = server.baseUrl() + "/platform"
        // The same base URL serves all three of the builder's endpoints.
        val contentAuthorizer = ContentAuthorizer.Builder(app, base, base, base).build()
        fun asset(id: String) = PlatformAsset(id, com.ixletor.vstb7.platform.model.MediaType.MP4, ConsumptionType.VOD, "episode", DrmType.NONE)
        // Off the main thread: the SDK posts to the main looper, which idleUntil runs meanwhile.
        val calls = CompletableFuture.supplyAsync { runBlocking {
            // Registration has to succeed before the playback calls.
            assertTrue(contentAuthorizer.ensureDeviceRegistration() is Result.Success)
            // show-3 needs a package the account lacks; episode-1 is free to a signed-in user.
            contentAuthorizer.authorizePlayback(asset("show-3")) to
                platformAssetToPlayerPipeline(app, contentAuthorizer, null).await(asset("episode-1"))
        } }
        idleUntil { calls.isDone }
        val (refused, made) = calls.get(1, TimeUnit.SECONDS)
        // The refusal comes back as a Result.Failure whose Error carries the platform's code.
        assertEquals(131334, (refused as Result.Failure).value.errorCode)
        val recorder = Recorder()
        // The pipeline's success value is a player not yet loaded.
        val player = (made as Result.Success).value.apply { addListener(recorder) }
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED || recorder.error != null }
        player.play()
        idleUntil { recorder.ended || recorder.error != null }
        assertNull(recorder.error)
        // The pipeline resolved the content URL to the served episode's media.
        assertTrue(player.contentURL.endsWith("/media/episode-1/tone.wav"))
        player.stop()
    }

    @Test
    fun heartbeatServiceRotatesTheTokenAndRefusesAUsedOne() = runBlocking {
        val service = HeartbeatFactory.createHeartbeatService("c3", "device-2", server.baseUrl() + "/platform", authorizer())
        val first = PlayerRoutes.issueHeartbeatToken(server, "device-2", "c3")
        val next = (service.heartbeat(first, 5000) as Result.Success).value!!.heartbeatToken!!
        assertNotEquals(first, next)
        assertEquals(5000L, PlayerRoutes.state(server).offsets["device-2/c3"])
        // The first token was already used, so sending it again fails.
        assertTrue(service.heartbeat(first) is Result.Failure)
    }

    /** Runs what the main looper has queued without moving the clock, so the engine does not advance. */
    private fun settle(condition: () -> Boolean) {
        // Same polling as idleUntil, with a 10 s cap, but idle() runs only tasks already due and
        // never moves the clock.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
    }

    @Test
    fun pauseAndPlayMoveBetweenStartedAndPaused() {
        val recorder = Recorder()
        val player = player(server.baseUrl() + "/media/c4/tone.wav").apply { addListener(recorder) }
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED }
        player.play()
        // settle rather than idleUntil, so the one-second tone cannot play to its end before
        // pause.
        settle { player.playbackState == PlaybackState.STARTED }
        player.pause()
        settle { player.playbackState == PlaybackState.PAUSED }
        assertEquals(PlaybackState.PAUSED, player.playbackState)
        player.play()
        idleUntil { recorder.ended }
        // Keeps each state that differs from the one before it, so LOADED, LOADED, STARTED becomes
        // LOADED, STARTED. After the stream ends, the player reports LOADED again.
        assertEquals(listOf(PlaybackState.LOADING, PlaybackState.LOADED, PlaybackState.STARTED, PlaybackState.PAUSED,
            PlaybackState.STARTED, PlaybackState.LOADED), recorder.states.filterIndexed { i, s -> i == 0 || recorder.states[i - 1] != s })
    }

    @Test
    fun missingMediaReportsAnHttpErrorAndStops() {
        val recorder = Recorder()
        val player = player(server.baseUrl() + "/media/c5/missing.mp4").apply { addListener(recorder) }
        player.load()
        idleUntil { recorder.error != null && player.playbackState == PlaybackState.IDLE }
        // The media source could not be fetched (HTTP 404), as a playback error.
        assertEquals(0x400000 or 131585, recorder.error!!.errorCode)
        assertEquals(PlaybackState.IDLE, player.playbackState)
    }

    @Test
    fun abortStopsTheLoadAndReportsTheCallersError() {
        val recorder = Recorder()
        val player = player(server.baseUrl() + "/media/c6/tone.wav").apply { addListener(recorder) }
        player.load()
        // Aborted straight after load, with no idling, so the load is still under way.
        val error = playbackError(4242, "entitlement lost")
        player.abort(error)
        idleUntil { recorder.states.lastOrNull() == PlaybackState.IDLE }
        assertEquals(error, recorder.error)
        // distinct() keeps first occurrences in order, so repeated reports do not change the list.
        assertEquals(listOf(PlaybackState.LOADING, PlaybackState.STOPPING, PlaybackState.IDLE), recorder.states.distinct())
    }

    @Test
    fun promoPlayerReportsCuePointsAndHidesPromoTimeFromTheWindow() {
        val cuePoints = mutableListOf<Long>()
        val adListener = object : AdEventListener {
            override fun onAdCuePointsAvailable(points: LongArray) { cuePoints += points.toList() }
        }
        val content = player(server.baseUrl() + "/media/c7/tone.wav")
        // A 250 ms promo at 0 and a 150 ms one from 250 to 400 ms. Hiding both from the one-second
        // content leaves 1000 − 250 − 150 = 600 ms.
        val promos = listOf(Promo("p1", "promo", 250.0, 0.0, 250.0), Promo("p2", "promo", 150.0, 250.0, 400.0))
        val player = PromoPlayer(content, promos, PromoAdPlaybackPolicy()).apply { registerAdListener(adListener) }
        player.load()
        // Cue points come separately from LOADED, so the wait covers both.
        idleUntil { player.playbackState == PlaybackState.LOADED && cuePoints.isNotEmpty() }
        // One break at 0 (the two promos are back to back); LOADED is reported again when buffering ends.
        assertEquals(listOf(0L), cuePoints.distinct())
        // Listens on the content player, whose end marks the run as done.
        val recorder = Recorder().also { content.addListener(it) }
        player.play()
        idleUntil { recorder.ended || recorder.error != null }
        assertEquals(1000L, content.currentWindowDurationMs)
        assertEquals(600L, player.currentWindowDurationMs)
    }

    @Test
    fun adsContextAsksTheAdSdkForTheTagAndReportsEachBreakAndAdOnce() {
        // The IMA SDK runs ad tags in its web view's JavaScript, which can't run here: the test answers in its place.
        val request = mockk<AdsRequest>(relaxed = true)
        val loaded = slot<ImaAdsLoader.AdsLoadedListener>()
        // The loaded listener is captured so the test can hand over an AdsManager itself.
        val adsLoader = mockk<ImaAdsLoader>(relaxed = true) { every { addAdsLoadedListener(capture(loaded)) } returns Unit }
        val sdk = mockk<ImaSdkFactory>(relaxed = true) {
            every { createAdsRequest() } returns request
            every { createAdsLoader(any(), any(), any<AdDisplayContainer>()) } returns adsLoader
        }
        mockkStatic(ImaSdkFactory::class)
        // Every getInstance call made by the SDK returns the mocked factory until the finally
        // block below.
        every { ImaSdkFactory.getInstance() } returns sdk
        try {
            val heard = mutableListOf<String>()
            val appListener = object : AdEventListener {
                override fun onAdBreakStart(adBreakInfo: AdBreakInfo?) =
                    adBreakInfo!!.run { heard += "break $contentTimePosition at $adBreakStartTimeOffsetMs ms" }
                override fun onAdStart(adInfo: AdInfo) { heard += "ad ${adInfo.adID} of ${adInfo.durationMs} ms" }
                override fun onAdEnd(adInfo: AdInfo) { heard += "ad end" }
                override fun onAdBreakEnd(adBreakInfo: AdBreakInfo?) { heard += "break end" }
                override fun onAdTrackingEvent(adTrackingEvent: AdTrackingEvent) { heard += adTrackingEvent.name }
            }
            val playerListener = object : AdEventListener {
                val breaks = mutableListOf<AdBreakInfo?>()
                override fun onAdBreakStart(adBreakInfo: AdBreakInfo?) { breaks += adBreakInfo }
            }
            val player = player(server.baseUrl() + "/media/c14/tone.wav")
            (player as AdComposedPlayer).registerAdListener(playerListener)
            player.playerAdapter.setAdsContext(object : AdRequest {
                override var adTagUrl: String? = server.baseUrl() + "/ads/vmap.xml"
                override val loadMediaTimeoutMs: Int? = 5000
                override val adOverlayUIScopes = listOf<AdOverlayUIScope>()
            }, appListener)
            player.load()
            // Capture shows the SDK has built its ads loader for this load.
            idleUntil { loaded.isCaptured }
            verify { request.adTagUrl = server.baseUrl() + "/ads/vmap.xml" }
            verify { adsLoader.requestAds(request) }
            // The SDK's answer: a mid-roll break at 30 s with one 15 s ad.
            val events = mutableListOf<AdEvent.AdEventListener>()
            val manager = mockk<AdsManager>(relaxed = true) {
                // IMA gives cue points in seconds: 30 becomes the 30000.0 ms break checked below.
                every { adCuePoints } returns listOf(30f)
                every { addAdEventListener(capture(events)) } returns Unit
            }
            // Hands the AdsManager over as IMA would once the tag is answered.
            loaded.captured.onAdsManagerLoaded(mockk { every { adsManager } returns manager })
            val pod = mockk<AdPodInfo>(relaxed = true) {
                // A pod at 30 s holding one 15 s ad; the SDK reports both in milliseconds (30000.0
                // and 15000.0).
                every { timeOffset } returns 30.0; every { maxDuration } returns 15.0; every { adPosition } returns 1
                every { totalAds } returns 1; every { podIndex } returns 1
            }
            val ad = mockk<Ad>(relaxed = true) { every { adId } returns "ad-1"; every { duration } returns 15.0; every { adPodInfo } returns pod }
            // IMA's order for one break, sent to each listener the SDK added.
            for (type in listOf(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, AdEvent.AdEventType.AD_BREAK_STARTED,
                    AdEvent.AdEventType.STARTED, AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.AD_BREAK_ENDED,
                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED)) {
                // this@mockk is needed because the loop's type variable hides the mocked event's
                // type property.
                events.forEach { it.onAdEvent(mockk(relaxed = true) { every { this@mockk.type } returns type; every { this@mockk.ad } returns ad }) }
            }
            idleUntil { playerListener.breaks.isNotEmpty() }
            // Both of the SDK's break starts (and ends) make one break for the app; every event is tracked.
            assertEquals(listOf("AD_BREAK_STARTED_EVENT", "break MIDROLL at 30000.0 ms", "AD_BREAK_STARTED_EVENT",
                "AD_STARTED_EVENT", "ad ad-1 of 15000.0 ms", "AD_ENDED_EVENT", "ad end", "break end", "AD_BREAK_ENDED_EVENT"), heard)
            // Exact match, with a delta of 0.
            assertEquals(30000.0, playerListener.breaks.single()!!.adBreakStartTimeOffsetMs, 0.0)
            player.stop()
        } finally {
            // Restores the real ImaSdkFactory even when an assertion fails.
            unmockkStatic(ImaSdkFactory::class)
        }
    }

    @Test
    fun drmKeyRequestCarriesTheChallengeAndThePlatformTokenToTheLicenceServer() {
        authorizer()
        val player = player(server.baseUrl() + "/media/c9/tone.wav")
        // The platform's default DRM delegate, which adds the platform token to key requests.
        player.drmDelegate = PlatformPlayer.defaultDRMDelegate()
        // The media engine's DRM callback as the player builds it, asked for a Widevine key.
        val callback = ExoHttpMediaDrmDelegate(player.contentURL, server.baseUrl() + "/drm/license/c9",
            DefaultHttpDataSource.Factory(), player as PlayerAdapter.Listener)
        // Arbitrary bytes; the server must receive exactly these.
        val challenge = byteArrayOf(8, 1, 18, 3)
        val call = CompletableFuture.supplyAsync {
            // runCatching makes a thrown exception the future's value, and getOrThrow rethrows it
            // at the assertion.
            runCatching { callback.executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest(challenge, "")) }
        }
        idleUntil { call.isDone }
        // The stand-in keeps only requests with a valid platform token; its answer (a refusal) goes back to the DRM engine.
        assertTrue(challenge.contentEquals(PlayerRoutes.state(server).keyRequests["c9"]))
        // The server's refusal body comes back to the engine as the key response.
        assertTrue(String(call.get(1, TimeUnit.SECONDS).getOrThrow()).contains("licence refused"))
    }

    @Test
    fun expiredLicenceIsRefreshedWithThePlatformBeforeTheKeyRequest() {
        BillingRoutes.billing(server).userTokens["user-token"] = arrayOf<Any>("acct-sdk", Long.MAX_VALUE)
        authorizer()
        val base = server.baseUrl() + "/platform"
        val contentAuthorizer = ContentAuthorizer.Builder(RuntimeEnvironment.getApplication(), base, base, base).build()
        val asset = PlatformAsset("episode-2", com.ixletor.vstb7.platform.model.MediaType.MP4, ConsumptionType.VOD, "episode", DrmType.NONE)
        // The authorization result carries the content and licence URLs and the licence refresh
        // token used below.
        val authorized = CompletableFuture.supplyAsync { runBlocking { contentAuthorizer.authorizePlayback(asset) } }
        idleUntil { authorized.isDone }
        val token = (authorized.get(1, TimeUnit.SECONDS) as Result.Success).value
        val challenge = byteArrayOf(8, 2, 18, 4)
        // The engine asks for keys once the licence has expired (here at once): the delegate refreshes it first.
        fun keyRequest(refreshToken: String) = CompletableFuture<Pair<ByteArray?, Error?>>().also { answer ->
            PlatformPlayer.defaultDRMDelegate(contentAuthorizer = contentAuthorizer, licenseExpiryTimeMs = 0,
                licenseRefreshAsset = LicenseRefreshAsset("episode-2", licenseUrl = token.licenseURL, licenseRefreshToken = refreshToken))
                .onKeyResponseRequired(token.contentURL, DRMKeyRequest(server.baseUrl() + "/drm/expired", challenge)) { keys, error ->
                    answer.complete(keys to error)
                }
            idleUntil { answer.isDone }
        }.get(1, TimeUnit.SECONDS)
        // A refresh token the platform never issued ends with an error (131589), and no key
        // request reaches the licence route.
        assertEquals(131589, keyRequest("not-issued").second?.errorCode)
        assertNull(PlayerRoutes.state(server).keyRequests["episode-2"])
        // The refreshed licence URL is the content's licence server, which gets the challenge (and refuses it).
        assertTrue(String(keyRequest(token.licenseRefreshToken!!).first!!).contains("licence refused"))
        assertTrue(challenge.contentEquals(PlayerRoutes.state(server).keyRequests["episode-2"]))
    }

    @Test
    fun playlistPlaysItsItemsInTurnAndReportsEachTransition() {
        fun item(id: String) = MediaPlaylistItem.Builder(MediaPlaylistItem.BaseConfiguration(
            server.baseUrl() + "/media/$id/tone.wav", MediaType.OTHER))
            .drmConfiguration(MediaPlaylistItem.DRMConfiguration(DRMScheme.NONE)).build()
        val items = listOf(item("p1"), item("p2"))
        val transitions = mutableListOf<MediaPlaylistItem>()
        val ended = Recorder()
        // Delegates every other callback to Recorder and overrides only the playlist transition.
        val recorder = object : Player.Listener by ended {
            override fun onMediaPlaylistItemTransition(mediaPlaylistItemTransitionInfo: MediaPlaylistItemTransitionInfo) {
                transitions += mediaPlaylistItemTransitionInfo.mediaPlaylistItem
            }
        }
        // Built from two one-second items, each served from its own path.
        val player = MediaPlaylistPlayerBuilder().mediaPlaylistItems(items).build(RuntimeEnvironment.getApplication())
            .apply { addListener(recorder) }
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED || ended.error != null }
        assertEquals(2, player.mediaPlaylistItemCount)
        assertTrue(player.hasNextMediaPlaylistItem())
        player.play()
        idleUntil { ended.ended || ended.error != null }
        assertNull(ended.error)
        // The last transition is to the second item, compared by its content URL.
        assertEquals(items[1].baseConfiguration.contentURL, transitions.last().baseConfiguration.contentURL)
        assertEquals(1, player.currentMediaPlaylistItemIndex)
        player.stop()
    }

    @Test
    fun downloadManagerStoresTheServedMediaAndPurgesIt() {
        // The manager is process-wide: an earlier test may have created it already, so create runs
        // only when getInstance returns null.
        val manager = DownloadManager.getInstance()
            ?: DownloadManager.create(RuntimeEnvironment.getApplication(), drmDelegate = object : DRMDelegate {},
                downloadProperties = DownloadProperties(requirements = listOf(DownloadRequirements.DEVICE_STORAGE_NOT_LOW)))
        val states = mutableListOf<DownloadState>()
        val listener = object : DownloadManager.Listener {
            override fun onDownloadStateChanged(download: Download) { states += download.state }
            override fun onDownloadRemoved(download: Download) { states += DownloadState.REMOVING }
        }
        manager.addListener(listener)
        // Initialization has to finish before downloads are resumed or enqueued.
        idleUntil { manager.isInitialized }
        manager.resumeDownloads()
        val request = DownloadRequest.Builder().mediaURL(server.baseUrl() + "/media/d1/tone.wav")
            .mediaType(MediaType.OTHER).drmScheme(DRMScheme.NONE).id("d1").build()
        // enqueueDownload suspends, so it runs off the main thread while the looper is pumped.
        val enqueued = CompletableFuture.supplyAsync { runBlocking { manager.enqueueDownload(request) } }
        // The manager's list follows the engine's state changes on the main thread.
        idleUntil { enqueued.isDone && manager.getAllDownloads().any { it.id == "d1" && it.state == DownloadState.COMPLETED } ||
            DownloadState.FAILED in states }
        val download = (enqueued.get(1, TimeUnit.SECONDS) as Result.Success).value
        assertTrue(DownloadState.COMPLETED in states)
        assertEquals(DownloadState.COMPLETED, manager.getAllDownloads().single { it.id == "d1" }.state)
        // Purging also suspends; the wait ends once d1 has left the list.
        val purged = CompletableFuture.supplyAsync { runBlocking { manager.purgeDownload(download) } }
        idleUntil { purged.isDone && manager.getAllDownloads().none { it.id == "d1" } }
        assertTrue(manager.getAllDownloads().none { it.id == "d1" })
        // The manager outlives the test, so the listener is removed.
        manager.removeListener(listener)
    }

    /** Sprite sheets served at /held/: each request waits until the test opens the gate. */
    private object SpriteGate { val asked = AtomicInteger(); @Volatile var open = CountDownLatch(1) }

    @Test
    fun thumbnailPreviewCutsTheThumbnailOutOfTheServedSpriteSheet() {
        // Each request counts itself and then blocks, for up to 60 s, on whatever latch SpriteGate
        // holds at that moment.
        server.state("player-test.spriteRoute") { server.route("GET", "/held/{contentId}/{file}") { call ->
            SpriteGate.asked.incrementAndGet()
            SpriteGate.open.await(60, TimeUnit.SECONDS)
            // The sprite image is drawn to the query's cols, rows, w and h.
            StubServer.Reply(200, "image/png", PlayerRoutes.sprite(call.query))
        } }
        // Resets the shared counter and puts in a closed latch for this run.
        val gate = SpriteGate.apply { asked.set(0); open = CountDownLatch(1) }
        // The preview is built at the first progress report (every 1 s) past 0 ms while playing; here the
        // tone renders faster than that clock, so playback starts at 1 s to give the first report a position.
        val player = PlayerBuilder().mediaURL(server.baseUrl() + "/media/c10/tone.wav?ms=3000").mediaType(MediaType.OTHER)
            .drmScheme(DRMScheme.NONE).playbackProperties(PlaybackProperties.Builder().initialStartTimeMs(1000).build())
            .thumbnailPreviewProperties(server.baseUrl() + "/held/c10/sprite-~index~.png?cols=2&rows=2&w=16&h=9",
                thumbnailPreviewConfig = ThumbnailPreviewConfig(2, 2, 9, 16, 500))
            .build(RuntimeEnvironment.getApplication())
        val recorder = Recorder().also { player.addListener(it) }
        try {
            player.load()
            idleUntil { player.playbackState == PlaybackState.LOADED || recorder.error != null }
            player.play()
            // Waits until prefetch has asked for a sheet, so the thumbnail requests below are made
            // while sheets are held.
            idleUntil { gate.asked.get() > 0 || recorder.error != null }
            // Sprites of 2 x 2 keyframes of 500 ms: 2500 ms is the second cell of the second sheet. Asked while the
            // sheets are being prefetched; the next one (2000 ms, same sheet) is asked as the first arrives.
            val thumbnails = CopyOnWriteArrayList<Bitmap?>()
            // The second request is made from the first one's callback. A thread-safe list, as
            // callbacks may come on another thread.
            player.getThumbnail(2500) { thumbnails += it; player.getThumbnail(2000) { next -> thumbnails += next } }
            // Opening the latch frees every held request at once.
            gate.open.countDown()
            idleUntil { thumbnails.size == 2 }
            assertEquals(listOf(16 to 9, 16 to 9), thumbnails.map { it!!.width to it.height })
        } finally {
            // Frees any request still held if the test failed before the gate opened; a second
            // countDown does nothing.
            gate.open.countDown()
            player.stop()
        }
    }

    @Test
    fun thumbnailsOfTheOtherSpriteArriveWhenOneSpriteFailsToDownload() {
        // Sprite 1 is missing (404); sprite 2 is served a little later.
        val asked = server.state("player-test.brokenSpriteRoute") { AtomicInteger().also { n ->
            server.route("GET", "/broken/{contentId}/{file}") { call ->
                n.incrementAndGet()
                // Only sprite-1 fails; the others arrive 500 ms late. 2500 ms lies in the second
                // sheet, which is served.
                if (call.params["file"] == "sprite-1.png") StubServer.Reply(404, "text/plain", ByteArray(0))
                else { Thread.sleep(500); StubServer.Reply(200, "image/png", PlayerRoutes.sprite(call.query)) }
            }
        } }
        val player = PlayerBuilder().mediaURL(server.baseUrl() + "/media/c16/tone.wav?ms=3000").mediaType(MediaType.OTHER)
            .drmScheme(DRMScheme.NONE).playbackProperties(PlaybackProperties.Builder().initialStartTimeMs(1000).build())
            .thumbnailPreviewProperties(server.baseUrl() + "/broken/c16/sprite-~index~.png?cols=2&rows=2&w=16&h=9",
                thumbnailPreviewConfig = ThumbnailPreviewConfig(2, 2, 9, 16, 500))
            .build(RuntimeEnvironment.getApplication())
        try {
            player.load()
            idleUntil { player.playbackState == PlaybackState.LOADED }
            player.play()
            idleUntil { asked.get() > 0 }
            val thumbnails = CopyOnWriteArrayList<Bitmap?>()
            player.getThumbnail(2500) { thumbnails += it }
            // The failed sheet must not block the other one; the wait is capped at 20 s.
            idleUntil(20_000) { thumbnails.isNotEmpty() }
            assertEquals(listOf(16 to 9), thumbnails.map { it!!.width to it.height })
        } finally {
            player.stop()
        }
    }

    @Test
    fun bufferingPastTheBufferTimeoutReportsABufferTimeoutError() {
        // The media answer is held back, so the player stays buffering past its 500 ms buffer timeout.
        val gate = server.state("player-test.stalledMediaRoute") { CountDownLatch(1).also { held ->
            server.route("GET", "/stalled/{contentId}/{file}") { held.await(60, TimeUnit.SECONDS); StubServer.Reply(404, "text/plain", ByteArray(0)) }
        } }
        val recorder = Recorder()
        val player = PlayerBuilder().mediaURL(server.baseUrl() + "/stalled/c17/tone.wav").mediaType(MediaType.OTHER)
            .drmScheme(DRMScheme.NONE).playbackProperties(PlaybackProperties.Builder().preferredBufferTimeoutMs(500).build())
            .build(RuntimeEnvironment.getApplication()).apply { addListener(recorder) }
        try {
            player.load()
            idleUntil(5_000) { recorder.error != null }
            // The buffer timeout is recognized by its message.
            assertEquals("Error Occurred while Buffering Content.", recorder.error?.errorMessage)
        } finally {
            // Frees the held request so its server thread can finish.
            gate.countDown()
            player.stop()
        }
    }

    @Test
    fun playerViewAttachesToAContainerThatIsNotAFrameLayout() {
        val player = player(server.baseUrl() + "/media/c15/tone.wav")
        player.load()
        // The view exists once load has created it.
        idleUntil { player.playerView != null }
        val container = LinearLayout(RuntimeEnvironment.getApplication())
        // A LinearLayout container; the player view is added as its first child.
        player.attachRendererView(container, null)
        assertEquals(player.playerView, container.getChildAt(0))
        player.stop()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun captionStyleChosenByTheUserPaintsTheCaptionsAndTheDefaultStyleReplacesIt() {
        // NATIVE graphics mode, so drawing the subtitle view gives real pixels.
        val player = player(server.baseUrl() + "/media/c12/tone.wav")
        player.load()
        idleUntil { player.subtitleView != null }
        // The check below looks for pure blue pixels and reddish ones.
        player.captionSettingsSelector!!.setStyle(CaptionStyle(Color.RED, Color.BLUE))
        // A caption as the media engine's text output hands it to the player.
        (player.playerAdapter as ExoPlayerAdapter).onCues(listOf(Cue.Builder().setText("Caption").build()))
        // Lays the view out at exactly 320 × 180, draws it onto a bitmap, and returns all 57,600
        // pixels.
        fun painted(): List<Int> = player.subtitleView!!.run {
            measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY))
            layout(0, 0, 320, 180)
            val bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
            IntArray(320 * 180).also { bitmap.getPixels(it, 0, 320, 0, 0, 320, 180) }.toList()
        }
        val styled = painted()
        // Reddish rather than exactly red, so anti-aliased text pixels also count.
        assertTrue(Color.BLUE in styled && styled.any { Color.red(it) > 128 && Color.blue(it) < 128 })
        player.captionSettingsSelector!!.setUserDefaultStyle()
        // The device's caption style (white on black here) replaces the user's.
        val byDefault = painted()
        assertTrue(Color.BLUE !in byDefault && Color.BLACK in byDefault)
        player.stop()
    }

    @Test
    @Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class])
    fun audioOnlyPlaybackRunsInTheForegroundServiceWithAMediaNotification() {
        val app = RuntimeEnvironment.getApplication()
        // The service the SDK starts and binds to, as the system creates it.
        val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        // Makes binding with this intent hand back the service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, AudioPlayerService::class.java),
            ComponentName(app, AudioPlayerService::class.java), service.onBind(null))
        val player = PlayerBuilder().mediaURL(server.baseUrl() + "/media/c13/tone.wav").mediaType(MediaType.OTHER)
            .drmScheme(DRMScheme.NONE).mediaMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Tone").build())
            .setAudioPlayback(AudioPlayerProperties(playerNotificationId = 77)).build(app)
        // Building the player already starts the service.
        assertEquals(AudioPlayerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val recorder = Recorder().also { player.addListener(it) }
        player.load()
        idleUntil { notifications.getNotification(77) != null }
        val shown = notifications.getNotification(77)
        assertEquals("Tone", shown.extras.getString(Notification.EXTRA_TITLE))
        // Before play, the notification offers a Play action.
        assertTrue(shown.actions.any { it.title == "Play" })
        player.play()
        idleUntil { recorder.ended }
        player.stop()
        idleUntil { notifications.allNotifications.isEmpty() }
        // Stopping removes the notification, takes the service out of the foreground, and has it
        // stop itself.
        assertTrue(recorder.ended && shadowOf(service).isForegroundStopped && shadowOf(service).isStoppedBySelf)
    }

    @Test
    @Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class])
    fun audioServiceRestartedByTheSystemIsUnboundAndStoppedOnStop() {
        val app = RuntimeEnvironment.getApplication()
        val name = ComponentName(app, AudioPlayerService::class.java)
        val first = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        // Binding is answered by the first instance, as in the test above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, AudioPlayerService::class.java), name, first.onBind(null))
        val player = PlayerBuilder().mediaURL(server.baseUrl() + "/media/c17/tone.wav").mediaType(MediaType.OTHER)
            .drmScheme(DRMScheme.NONE).mediaMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Tone").build())
            .setAudioPlayback(AudioPlayerProperties(playerNotificationId = 78)).build(app)
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED }
        // The system kills the service and starts it again: the same connection hears the new instance.
        val connection = shadowOf(app).boundServiceConnections.single()
        val second = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        connection.onServiceDisconnected(name)
        // The same connection now gets the second instance's binder.
        connection.onServiceConnected(name, second.onBind(null))
        player.stop()
        idleUntil { player.playbackState == PlaybackState.IDLE }
        // Stop unbinds the original connection and stops the instance bound last.
        assertTrue(connection in shadowOf(app).unboundServiceConnections && shadowOf(second).isStoppedBySelf)
    }

    @Test
    fun securityChecksRefuseToLoadOnADeviceWithARootManager() {
        val app = RuntimeEnvironment.getApplication()
        // Installs a package the root check reports, as the message asserted below shows.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "eu.chainfire.supersu"
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        })
        val recorder = Recorder()
        val player = PlayerBuilder().mediaURL(server.baseUrl() + "/media/c11/tone.wav").mediaType(MediaType.OTHER)
            .drmScheme(DRMScheme.NONE).enableSecurityChecks(listOf(SecurityPolicy.CHECK_FOR_ROOT_APPS))
            .build(app).apply { addListener(recorder) }
        // No idling: the refusal is reported during load itself.
        player.load()
        assertEquals(4194833, recorder.error?.errorCode)
        assertTrue(recorder.error!!.errorMessage.contains("Root management apps detected"))
        assertEquals(PlaybackState.IDLE, player.playbackState)
    }
}

/** Robolectric keeps a media controller's metadata apart from its session's; these hand the session's on, as the platform does. */
@Implements(MediaSession::class)
class LinkedMediaSession : ShadowMediaSession() {
    /**
     * Stores the latest metadata in one static field, shared by every session in the process.
     */
    @Implementation fun setMetadata(metadata: MediaMetadata?) { last = metadata }
    companion object { @JvmStatic var last: MediaMetadata? = null }
}

@Implements(MediaController::class)
class LinkedMediaController : ShadowMediaController() {
    /**
     * Returns the metadata last set on any session, whichever session this controller belongs to.
     */
    @Implementation public override fun getMetadata(): MediaMetadata? = LinkedMediaSession.last
}

package com.ixletor.vstb7.player

import android.app.Application
import android.os.Looper
import backend.StubServer
import backend.player.PlayerRoutes
import backend.tvcontent.PlaybackRoutes
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.heartbeat.HeartbeatFactory
import com.ixletor.vstb7.heartbeat.model.HeartbeatConfiguration
import com.ixletor.vstb7.platform.PlatformAuthConfig
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.UserAuthorizationData
import com.ixletor.vstb7.platform.UserAuthorizationDelegate
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.ad.AdEventListener
import com.ixletor.vstb7.player.internal.promo.PromoPlayer
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.promo.Promo
import com.ixletor.vstb7.player.promo.PromoAdPlaybackPolicy
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState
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
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** The player SDK's player jobs: the real ExoPlayer plays the media the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerSdkTest {
    private val server = StubServer.start()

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

    private fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
    }

    private fun player(url: String) = PlayerBuilder().mediaURL(url).mediaType(MediaType.OTHER)
        .drmScheme(DRMScheme.NONE).build(RuntimeEnvironment.getApplication())

    @Test
    fun playsTheServedMediaToItsEnd() {
        val recorder = Recorder()
        val player = player(server.baseUrl() + "/media/c1/tone.wav").apply { addListener(recorder) }
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED || recorder.error != null }
        player.play()
        idleUntil { recorder.ended || recorder.error != null }
        assertNull(recorder.error)
        assertTrue(recorder.states.containsAll(listOf(PlaybackState.LOADING, PlaybackState.LOADED, PlaybackState.STARTED)))
        assertTrue(recorder.ended)
        assertEquals(1000L, player.currentWindowDurationMs)
        player.stop()
    }

    private fun authorizer(): PlatformAuthorizer = PlatformAuthorizer.instance ?: PlatformAuthorizer.Builder()
        .withConfig(PlatformAuthConfig.Builder().id(PlaybackRoutes.CLIENT_ID).secret(PlaybackRoutes.CLIENT_SECRET)
            .xClientId("tv-client").tokenEndPointURL(server.baseUrl() + "/platform/oauth2/token").build())
        .userAuthorizationDelegate(object : UserAuthorizationDelegate {
            override fun fetchUserAuthorizationToken(callback: Callback<UserAuthorizationData, Error>) =
                callback.complete(UserAuthorizationData("user-token"), null)
        })
        .build(RuntimeEnvironment.getApplication())

    @Test
    fun heartbeatManagerKeepsTheStreamRecordWhilePlaying() {
        val recorder = Recorder()
        val player = composablePlayerWith(player(server.baseUrl() + "/media/c2/tone.wav")).apply { addListener(recorder) }
        val manager = HeartbeatFactory.createHeartbeatManager(
            "c2", "device-1", PlayerRoutes.issueHeartbeatToken(server, "device-1", "c2"),
            HeartbeatConfiguration(streamConcurrencyEndPointURL = server.baseUrl() + "/platform",
                heartbeatEndPointURL = server.baseUrl() + "/platform"),
            authorizer(), player)
        val streams = PlayerRoutes.state(server).streams
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED }
        player.play()
        idleUntil { streams["user-token"]?.containsKey("device-1") == true || recorder.error != null }
        assertTrue(streams["user-token"]!!.containsKey("device-1"))
        idleUntil { recorder.ended }
        player.stop()
        idleUntil { streams["user-token"]!!.isEmpty() }
        idleUntil(500) { false } // lets the SDK's concurrent end-of-stream delete settle before the next test
        assertNull(recorder.error)
        assertTrue(streams["user-token"]!!.isEmpty())
        assertEquals(player, manager.player)
    }

    @Test
    fun reachedStreamLimitAbortsThePlayback() {
        val state = PlayerRoutes.state(server)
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
            idleUntil { recorder.error != null && player.playbackState == PlaybackState.IDLE }
            // Two other devices hold the user's streams: the insert is refused and the load aborted.
            assertEquals(524, recorder.error?.errorCode)
            assertEquals(setOf("tv-a", "tv-b"), synchronized(state) { state.streams["user-token"]!!.keys.toSet() })
        } finally {
            synchronized(state) { state.streams["user-token"]!!.keys.removeAll(setOf("tv-a", "tv-b")) }
        }
    }

    @Test
    fun heartbeatServiceRotatesTheTokenAndRefusesAUsedOne() = runBlocking {
        val service = HeartbeatFactory.createHeartbeatService("c3", "device-2", server.baseUrl() + "/platform", authorizer())
        val first = PlayerRoutes.issueHeartbeatToken(server, "device-2", "c3")
        val next = (service.heartbeat(first, 5000) as Result.Success).value!!.heartbeatToken!!
        assertNotEquals(first, next)
        assertEquals(5000L, PlayerRoutes.state(server).offsets["device-2/c3"])
        assertTrue(service.heartbeat(first) is Result.Failure)
    }

    /** Runs what the main looper has queued without moving the clock, so the engine does not advance. */
    private fun settle(condition: () -> Boolean) {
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
        settle { player.playbackState == PlaybackState.STARTED }
        player.pause()
        settle { player.playbackState == PlaybackState.PAUSED }
        assertEquals(PlaybackState.PAUSED, player.playbackState)
        player.play()
        idleUntil { recorder.ended }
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
        val error = playbackError(4242, "entitlement lost")
        player.abort(error)
        idleUntil { recorder.states.lastOrNull() == PlaybackState.IDLE }
        assertEquals(error, recorder.error)
        assertEquals(listOf(PlaybackState.LOADING, PlaybackState.STOPPING, PlaybackState.IDLE), recorder.states.distinct())
    }

    @Test
    fun promoPlayerReportsCuePointsAndHidesPromoTimeFromTheWindow() {
        val cuePoints = mutableListOf<Long>()
        val adListener = object : AdEventListener {
            override fun onAdCuePointsAvailable(points: LongArray) { cuePoints += points.toList() }
        }
        val content = player(server.baseUrl() + "/media/c7/tone.wav")
        val promos = listOf(Promo("p1", "promo", 250.0, 0.0, 250.0), Promo("p2", "promo", 150.0, 250.0, 400.0))
        val player = PromoPlayer(content, promos, PromoAdPlaybackPolicy()).apply { registerAdListener(adListener) }
        player.load()
        idleUntil { player.playbackState == PlaybackState.LOADED && cuePoints.isNotEmpty() }
        // One break at 0 (the two promos are back to back); LOADED is reported again when buffering ends.
        assertEquals(listOf(0L), cuePoints.distinct())
        val recorder = Recorder().also { content.addListener(it) }
        player.play()
        idleUntil { recorder.ended || recorder.error != null }
        assertEquals(1000L, content.currentWindowDurationMs)
        assertEquals(600L, player.currentWindowDurationMs)
    }
}

/*
 * Plays the Cast framework by hand: CastContext's static accessor is mocked, and the session
 * listener, the session's outgoing messages and its message callback are captured so the test can
 * start a session and inject receiver replies. The first test follows one session through the
 * manager's listener callbacks, the registration message, a media load and an ad break message.
 * The second builds a CastPlayer directly around a media client whose load fails at once, and
 * checks that the failure reaches a Player.Listener. After each action, pending main-looper work
 * is run before anything is checked.
 */
package com.ixletor.vstb7.cast

import android.app.Application
import android.os.Looper
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.Cast
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import com.ixletor.vstb7.cast.model.CastAsset
import com.ixletor.vstb7.cast.model.CastPlatformAsset
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.platform.model.MediaType
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.ad.AdBreakInfo
import com.ixletor.vstb7.player.ad.AdContentTimePosition
import com.ixletor.vstb7.player.ad.AdEventListener
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkStatic
import io.mockk.slot
import io.mockk.unmockkAll
import io.mockk.verify
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SDK's cast manager and cast player against a faked Cast framework session (no Play services nor device
 * here): the framework's callbacks and the receiver's messages are played by the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastSdkTest {
    /**
     * Undoes mockkStatic on CastContext, so later tests see the real static method.
     */
    @After
    fun tearDown() = unmockkAll()

    /**
     * Runs every task already due on the main looper; callbacks the SDK posts there only happen
     * after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun castSessionGetsAPlayerThatLoadsTheAssetAndReceiverRepliesReachTheListeners() {
        val sent = mutableListOf<String>()
        val channel = slot<Cast.MessageReceivedCallback>()
        val loaded = slot<MediaLoadRequestData>()
        // Captures the load request so the test can read the MediaInfo the player built.
        val client = mockk<RemoteMediaClient>(relaxed = true) { every { load(capture(loaded)) } returns mockk(relaxed = true) }
        val device = mockk<CastDevice>(relaxed = true) { every { deviceId } returns "tv-1" }
        // The session mock stands in for a connected device: each string payload sent is added to
        // sent, and the message callback is captured so reply can feed receiver messages back in.
        val session = mockk<CastSession>(relaxed = true) {
            every { isConnected } returns true
            every { castDevice } returns device
            every { remoteMediaClient } returns client
            every { sendMessage(any(), capture(sent)) } returns mockk(relaxed = true)
            every { setMessageReceivedCallbacks(any(), capture(channel)) } returns Unit
        }
        val sessions = slot<SessionManagerListener<CastSession>>()
        val castContext = mockk<CastContext>(relaxed = true) {
            // Captures the listener CastManager registers, so the test can report a session start
            // itself.
            every { sessionManager.addSessionManagerListener(capture(sessions), CastSession::class.java) } returns Unit
        }
        mockkStatic(CastContext::class)
        // Returns an already completed task, so the manager's initialization needs only the idle()
        // that follows.
        every { CastContext.getSharedInstance(any(), any()) } returns Tasks.forResult(castContext)
        val listener = mockk<CastManagerStateListener>(relaxed = true)

        val manager = CastManager(RuntimeEnvironment.getApplication())
        idle()
        manager.registerCastManagerStateListener(listener)
        // The listener gets the device id, "tv-1", not the session id passed here.
        sessions.captured.onSessionStarted(session, "session-1")
        idle()
        verify { listener.onCastManagerInitializationSuccess(); listener.onSessionStarted("tv-1") }

        // The user's token and both clients go to the receiver.
        manager.registerUserData(mockk(relaxed = true) { every { type } returns "androidtv"; every { id } returns "app-1" },
            "cast-1", "user-token")
        idle()
        // single() also checks that registration sent exactly one message so far.
        assertTrue(sent.single().contains("\"userAuthToken\":\"user-token\""))
        assertTrue(sent.single().contains("{\"name\":\"chromecast\",\"id\":\"cast-1\"}"))
        // Delivers the JSON as if it came from the device on the test's namespace, then idles so
        // the listener calls posted to the main looper run.
        fun reply(json: String) { channel.captured.onMessageReceived(device, CastPlayerChannelNamespace, json); idle() }
        reply("""{"messageName":"deviceRegistration","messageType":"success","messageOrigin":"receiver","message":{}}""")
        // The errorCode in the receiver's error message is what the listener's Error carries.
        reply("""{"messageName":"playbackAuthorisation","messageType":"error","messageOrigin":"receiver",
            "message":{"errorCode":40301,"errorMessage":"not entitled","componentErrorCode":7}}""")
        verify { listener.onDeviceRegistered() }
        verify { listener.onPlaybackAuthorisationError(match<Error> { it.errorCode == 40301 }) }

        // The player loads the asset on the receiver (its id, the asset as custom data) and hears its ad breaks.
        val player = manager.castPlayer!!
        val adListener = object : AdEventListener {
            val breaks = mutableListOf<AdBreakInfo?>()
            override fun onAdBreakStart(adBreakInfo: AdBreakInfo?) { breaks += adBreakInfo }
        }
        player.registerAdListener(adListener)
        idle()
        player.loadMedia(CastAsset("user-token", CastPlatformAsset("episode-1", ConsumptionType.VOD, "episode",
            MediaType.HLS, DrmType.NONE)), MediaMetadata())
        idle()
        assertEquals("episode-1", loaded.captured.mediaInfo!!.contentId)
        assertEquals("user-token", loaded.captured.mediaInfo!!.customData!!.getJSONObject("castAsset").getString("userAuthToken"))
        reply("""{"messageName":"adBreakStart","messageType":"info","messageOrigin":"receiver",
            "message":{"adBreakID":"b1","contentTimePosition":"preroll","adSequencePosition":1,"adBreakStartTimeOffsetMs":0,
            "remainingTimeMs":15000,"durationMs":15000,"totalAds":1,"adBreakIndex":0}}""")
        // "preroll" maps to PREROLL and the integer millisecond fields become doubles; the list is
        // compared with AdBreakInfo's equals.
        assertEquals(listOf(AdBreakInfo("b1", AdContentTimePosition.PREROLL, 1, 0.0, 15000.0, 15000.0, 1, 0)), adListener.breaks)
        // Disposes the manager and lets the work it posts run before the test ends.
        manager.dispose()
        idle()
    }

    @Test
    fun aLoadTheReceiverRejectsReachesThePlayersListenersAsAnError() {
        // A failed result whose status carries the code and message the listener should get.
        val refused = mockk<RemoteMediaClient.MediaChannelResult> { every { status } returns Status(2100, "load failed") }
        val pending = mockk<PendingResult<RemoteMediaClient.MediaChannelResult>>(relaxed = true) {
            // Calls the callback right inside setResultCallback, so the failure arrives during
            // loadMedia itself.
            every { setResultCallback(any<ResultCallback<RemoteMediaClient.MediaChannelResult>>()) } answers {
                firstArg<ResultCallback<RemoteMediaClient.MediaChannelResult>>().onResult(refused)
            }
        }
        val client = mockk<RemoteMediaClient>(relaxed = true) { every { load(any<MediaLoadRequestData>()) } returns pending }
        // Built without a manager, from a mocked session that only supplies the media client, plus
        // a relaxed mock.
        val player = CastPlayer(mockk(relaxed = true) { every { remoteMediaClient } returns client }, mockk(relaxed = true))
        val errors = mutableListOf<Error>()
        val listener = object : Player.Listener { override fun onError(error: Error) { errors += error } }
        player.addListener(listener)
        idle()
        player.loadMedia(CastAsset("user-token", CastPlatformAsset("episode-1", ConsumptionType.VOD, "episode",
            MediaType.HLS, DrmType.NONE)), MediaMetadata())
        idle()
        // The Status code and message pass through unchanged.
        assertEquals(listOf(2100 to "load failed"), errors.map { it.errorCode to it.errorMessage })
    }

    /**
     * The namespace each injected receiver message is sent on.
     */
    private companion object { const val CastPlayerChannelNamespace = "urn:x-cast:com.ixletor.platform.player.cast" }
}

/*
 * Robolectric tests drive the app's video playback against a local backend, seeding and reading
 * that backend's route state. Before each test, signedIn() makes the mocked location report US,
 * clears the concurrency sessions and the recorded streams, and walks through sign-in with
 * Screens. Each test then opens VideoActivity through play() and calls idleUntil, which runs the
 * main looper until a view or the backend state matches. Tests change the concurrency threshold or
 * an account's notEntitled list, or mock the Cast framework statically, and tearDown() removes
 * every mockk mock afterwards.
 */
package com.pelveria.msggo.phone2

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import backend.phone2.AdobePassRoutes
import backend.phone2.ConcurrencyRoutes
import backend.phone2.PlaybackRoutes
import backend.phone2.AnalyticsRoutes
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.material.tabs.TabLayout
import com.pelveria.msggo.MsgGoApp
import com.pelveria.msggo.R
import com.pelveria.msggo.chromecast.ChromecastSessionClient
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.ui.video.VideoActivity
import com.pelveria.msggo.ui.video.VideoViewModel
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkStatic
import io.mockk.unmockkAll
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MsgGoApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PlaybackTest {
    private val server = backend()
    private val screens = Screens()
    /**
     * externalId "vod-301" is what the backend records as a stream's entity, which is how the
     * tests find this episode's stream.
     */
    private val vod = EpisodeItem(externalId = "vod-301", itemId = 301, itemTitle = "Highlights", showId = 7, resourceType = "vod", cloudinaryId = "shows/highlights")
    /**
     * isLiveEvent and isSimulcast with the "channel" resource type make this the episode that
     * should open a "live" concurrency session and a live stream.
     */
    private val live = EpisodeItem(externalId = "live-101", itemId = 101, itemTitle = "Game night", isLiveEvent = true,
        isSimulcast = true, resourceType = "channel", network = "MSG", cloudinaryId = "games/game-night")

    @Before
    fun signedIn() {
        locatedIn("US")
        // Clearing the sessions first means sessions() lists only what the current test opens.
        ConcurrencyRoutes.state(server).sessions.clear()
        PlaybackRoutes.state(server).streams.clear() // each test finds its own stream
        screens.signIn()
    }

    @After
    fun tearDown() = unmockkAll()

    /**
     * Starts from the front activity, then steps Screens until a VideoActivity is on top; opened
     * is the activity created last, which is that VideoActivity.
     */
    private fun play(episode: EpisodeItem): VideoActivity {
        VideoActivity.startActivity(screens.top, episode)
        screens.until { it is VideoActivity }
        return screens.opened as VideoActivity
    }

    /**
     * Active sessions of subscriber "UP-1001" at provider "tvprovider-a", which is where
     * openSessionElsewhere() also posts.
     */
    private fun sessions() = ConcurrencyRoutes.state(server).active("tvprovider-a", "UP-1001")

    @Test
    fun playsVodWithAdCountdownAndLiveWithHeartbeat() {
        val video = play(vod)
        val adText = video.findViewById<TextView>(R.id.adTimeRemainingText)
        // The ad countdown appears first and then hides again after the ad break, so the test
        // waits for each state in turn.
        idleUntil(30) { adText.visibility == View.VISIBLE }
        assertEquals(video.getString(R.string.ad_time_remaining_text, 0L, 2L), adText.text.toString())
        // single() holds because signedIn() cleared the streams, so exactly one recorded stream
        // has this entity.
        val stream = PlaybackRoutes.state(server).streams.values.single { it.entity == "vod-301" }
        assertEquals("FALSE", stream.adParameters["ads.live_event"])
        idleUntil(30) { adText.visibility == View.GONE }
        video.findViewById<View>(R.id.closeButton).performClick()
        screens.until { it !is VideoActivity }

        play(live)
        // Both must hold: the backend saw a live stream for "live-101" and a session with
        // contentType "live" is active.
        idleUntil(30) {
            PlaybackRoutes.state(server).streams.values.any { it.entity == "live-101" && it.live } &&
                sessions().any { it.contentType == "live" }
        }
    }

    @Test
    fun skipButtonWaitsForTheAdsSkipOffset() {
        val video = play(vod)
        val adText = video.findViewById<TextView>(R.id.adTimeRemainingText)
        idleUntil(30) { adText.visibility == View.VISIBLE }
        idleUntil(30) { adText.visibility == View.GONE }
        // A 30 s ad that may be skipped after 5 s (the view model hands the offset on in ms).
        val model = ViewModelProvider(video)[VideoViewModel::class.java]
        val skip = video.findViewById<View>(R.id.skipAdButton)
        // The third argument behaves as milliseconds left in the ad: 29 000 left means 1 s played,
        // under the 5 s offset, so the button stays hidden; 24 000 left means 6 s played, past it.
        model.updateTimerCount(30.0, listOf("a", "b"), 29_000, 5_000.0)
        assertEquals(View.GONE, skip.visibility)
        model.updateTimerCount(30.0, listOf("a", "b"), 24_000, 5_000.0)
        assertEquals(View.VISIBLE, skip.visibility)
    }

    @Test
    fun gameShowsItsEngagementModulesUnderThePlayer() {
        // The copy marks the item as a game with team details, which should bring up four module
        // tabs and load a page into the web view.
        val video = play(vod.copy(itemCategory = "game", primaryTeamName = "Harbor Hawks", league = "BKB", showGameDetails = true))
        val tabs = video.findViewById<TabLayout>(R.id.module_tabs)
        idleUntil(30) { tabs.tabCount == 4 && shadowOf(video.findViewById<WebView>(R.id.webview)).lastLoadedUrl != null }
        assertEquals("Stats", tabs.getTabAt(0)!!.text)
        // The space in "Harbor Hawks" has to be encoded as %20 in the query.
        assertTrue(shadowOf(video.findViewById<WebView>(R.id.webview)).lastLoadedUrl.contains("/msggo/modules/stats?team=Harbor%20Hawks"))
    }

    @Test
    fun tooManySessionsStopsTheOldestOnRequest() {
        // With the threshold at 1, the session opened elsewhere fills the quota, so starting live
        // playback brings up the dialog.
        ConcurrencyRoutes.state(server).threshold = 1
        val other = openSessionElsewhere()
        play(live)
        idleUntil(30) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button ends the other device's session: exactly one remains, and its id
        // differs from other.
        idleUntil(30) { sessions().size == 1 && sessions()[0].id != other }
    }

    @Test
    fun heartbeatRefusedClosesThePlayer() {
        ConcurrencyRoutes.state(server).threshold = 1
        val other = openSessionElsewhere()
        val video = play(live)
        idleUntil(30) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { video.isFinishing }
        // The negative button closes the player instead, and only the other device's session is
        // left.
        assertEquals(listOf(other), sessions().map { it.id })
    }

    @Test
    fun closingWhileTheSessionOpensEndsIt() {
        val state = ConcurrencyRoutes.state(server)
        synchronized(state) { // the stand-in answers the session request only after the close
            val video = play(live)
            // Waiting until adobeHeartbeat has started means the close click comes after the
            // player has begun opening its session.
            idleUntil { video.adobeHeartbeat.isStarted() }
            video.findViewById<View>(R.id.closeButton).performClick()
        }
        // This polls for up to 30 s without running the main looper, so the session the backend
        // opened is visible before the app can react to it.
        repeat(3000) { if (sessions().isEmpty()) Thread.sleep(10) } // opened; the app has not run since
        assertEquals(1, sessions().size)
        // Once the looper runs again, the app ends the session it opened after the close.
        idleUntil { sessions().isEmpty() }
    }

    @Test
    fun authorizationRefusedEndsWithAuthError() {
        // Marking vod-301 as not entitled for "viewer" makes authorization fail for this episode.
        AdobePassRoutes.state(server).accounts.getValue("viewer").notEntitled.add("vod-301")
        val video = play(vod)
        idleUntil { video.isFinishing }
        // 3 is the result code the activity finishes with after the refusal.
        assertEquals(3, shadowOf(video).resultCode)
        AdobePassRoutes.state(server).accounts.getValue("viewer").notEntitled.clear()
    }

    @Test
    fun castsTheEpisodeToTheConnectedReceiver() {
        // No cast device (nor Google Play services) exists here: the Cast framework's session is faked.
        val client = mockk<RemoteMediaClient>(relaxed = true)
        val session = mockk<CastSession>(relaxed = true)
        every { session.isConnected } returns true
        every { session.remoteMediaClient } returns client
        val castContext = mockk<CastContext>(relaxed = true)
        every { castContext.sessionManager.currentCastSession } returns session
        mockkStatic(CastContext::class)
        every { CastContext.getSharedInstance() } returns castContext
        val loads = mutableListOf<MediaLoadRequestData>()
        // capture records each load request the player sends to the cast receiver.
        every { client.load(capture(loads)) } returns mockk(relaxed = true)
        val video = play(vod)
        idleUntil(30) { loads.isNotEmpty() }
        val media = loads.first().mediaInfo!!
        // The cast media must point at the backend's SSAI manifest route rather than at a local
        // file.
        assertTrue(media.contentUrl!!.startsWith(server.baseUrl() + "/ssai/v1/manifest/"))
        assertTrue(media.metadata!!.getString(ChromecastSessionClient.METADATA_KEY_EPISODE_ITEM)!!.contains("vod-301"))
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.chromecastPlayerView).visibility)
    }

    @Test
    fun tabViewsReachTheAnalyticsService() {
        screens.top.finish()
        // until { true } runs step() once, so the finished activity is destroyed.
        screens.until { true }
        idleUntil(30) { "Tab Open" in AnalyticsRoutes.state(server).eventNames() }
    }

    /** A session the same subscriber opened on another device, as that device's player would. */
    private fun openSessionElsewhere(): String {
        // This posts straight to the same subscriber's concurrency route, bypassing the app, as
        // another device would.
        val c = java.net.URL(server.baseUrl() + "/concurrency/sessions/tvprovider-a/UP-1001").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Authorization", "Basic b3RoZXI6")
        c.doOutput = true
        c.outputStream.use { it.write("contentType=live&hba=false".toByteArray()) }
        assertEquals(201, c.responseCode)
        // A 201 answer carries the new session's Location, and the tests compare that value with
        // session ids.
        return c.getHeaderField("Location")
    }

    companion object {
        /** Before the app starts, so every service address it reads points at the stand-in backend. */
        @BeforeClass
        @JvmStatic
        fun pointAtBackend() {
            backend()
        }
    }
}

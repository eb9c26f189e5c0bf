package vendor

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import backend.vendor.PritenixRoutes
import com.dz.collector.android.collector.DZEventCollector
import com.dz.collector.android.connectionmanager.DZBeaconConnector
import com.dz.collector.android.connectionmanager.HTTPConnectionManager
import com.dz.collector.android.model.BeaconResponse
import com.dz.collector.android.model.Event
import com.dz.collector.android.model.PritenixConfig
import com.dz.collector.android.util.HttpConverterFactory
import com.dz.collector.android.v2.EventMessage
import com.google.android.exoplayer2.ExoPlayer
import com.ixletor.vstb7.player.PlayerBuilder
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackState
import com.pritenix.collector.gold.ExoPlayerCollector
import com.pritenix.collector.gold.ExoPlayerEventCollector
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The collector fetches its configuration from its beacon and delivers a custom event to the ingest it names. */
@RunWith(RobolectricTestRunner::class)
class PritenixCollectorTest {
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun connectsAndDeliversACustomEvent() {
        val server = StubServer.start()
        var collector: DZEventCollector? = null
        var failure: Throwable? = null
        ExoPlayerCollector().create(ApplicationProvider.getApplicationContext<Context>()).apply {
            setConfig(PritenixConfig("tv-test", server.baseUrl() + "/analytics/pritenix/"))
            connect(object : DZBeaconConnector.ConnectionListener {
                override fun onSuccess(dzEventCollector: DZEventCollector) { collector = dzEventCollector }
                override fun onError(exception: Throwable) { failure = exception }
            })
        }
        waitFor("the configuration") { collector != null || failure != null }
        failure?.let { throw AssertionError(it) }

        collector!!.addCustomEvent(Event("tile_click", JSONArray().put(JSONObject().put("row", 2))))
        val ingested = { PritenixRoutes.events(server)["tv-test"].orEmpty().filter { it.getAsJsonObject("event")["type"].asString == "custom_tile_click" } }
        waitFor("the event at the ingest") { ingested().isNotEmpty() }
        assertEquals("customer-tv-test", ingested().first()["customer_code"].asString)
    }

    @Test
    fun aConfigurationWithAnEmptyMilestoneListIsRead() {
        val body = """{"configuration_id":"c","customer_code":"k","connector_list":"stub","heartbeat_interval_ms":60000,
            "datapoints":{"events":[],"metadata":[],"flux_data":[]},"endpoints":{"event_ingest":"http://localhost/"},
            "content_milestone_percent":[]}"""
        val converter = HttpConverterFactory().responseBodyConverter(BeaconResponse::class.java, emptyArray(), null)!!
        assertEquals(emptyList<Long>(), (converter.convert(body.toResponseBody()) as BeaconResponse).cmList)
    }

    @Test
    fun aBatchAnsweredAfterTheNetworkDroppedLeavesLaterEventsFreeToGo() {
        val server = StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = HTTPConnectionManager(server.baseUrl() + "/analytics/pritenix/ingest/q/", context)
        manager.sendMessage(EventMessage().apply { eventId = "q_1" })
        manager.sendMessage(EventMessage().apply { eventId = "q_2" }) // waits for the first batch's answer
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) // lost before the answer
        waitFor("the end of sending") { !manager.isInEventSendingProcess }
    }

    /** A seek while playing ends with a seek_end, buffers and is no pause; before any ad, no time has passed since one. */
    @Test
    fun aSeekWhilePlayingBeforeAnyAdSendsNoPauseAndNoTimeSinceAnAd() {
        val server = StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        var collector: ExoPlayerEventCollector? = null
        ExoPlayerCollector().create(context).apply {
            setConfig(PritenixConfig("tv-seek", server.baseUrl() + "/analytics/pritenix/"))
            connect(object : DZBeaconConnector.ConnectionListener {
                override fun onSuccess(dzEventCollector: DZEventCollector) { collector = dzEventCollector as ExoPlayerEventCollector }
                override fun onError(exception: Throwable) = throw AssertionError(exception)
            })
        }
        waitFor("the configuration") { collector != null }
        val player = PlayerBuilder().mediaURL(server.baseUrl() + "/media/c1/tone.wav?ms=20000").mediaType(MediaType.OTHER)
            .drmScheme(DRMScheme.NONE).build(context)
        player.load()
        waitFor("the player") { player.rawPlayer != null }
        val exoPlayer = player.rawPlayer as ExoPlayer
        collector!!.setStartRecordingEvents(true) // as the analytics SDK's reporter joins it
        collector!!.setPlayer(exoPlayer)
        fun onTheClock(done: () -> Boolean) = { shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS); done() }
        waitFor("the load", onTheClock { player.playbackState == PlaybackState.LOADED })
        player.play()
        val events = { PritenixRoutes.events(server)["tv-seek"].orEmpty().map { it.getAsJsonObject("event") } }
        val types = { events().map { it["type"].asString } }
        waitFor("the start") { exoPlayer.isPlaying }
        player.seek(10_000)
        waitFor("the resume after the seek", onTheClock { "resume" in types() })
        player.stop()
        assertTrue(types().toString(), "seek_end" in types())
        assertFalse(types().toString(), "pause" in types())
        assertEquals(0L, events().first { it["type"].asString == "resume" }.getAsJsonObject("metrics")["time_since_last_ad"].asLong)
    }
}

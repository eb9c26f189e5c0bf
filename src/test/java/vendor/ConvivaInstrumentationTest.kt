package vendor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.conviva.instrumentation.tracker.EventBroadcaster
import com.conviva.instrumentation.tracker.NetworkRequestConfig
import com.conviva.instrumentation.tracker.OkHttp3Instrumentation
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A request made with an instrumented OkHttp client is reported to the Conviva event broadcaster. */
@RunWith(RobolectricTestRunner::class)
class ConvivaInstrumentationTest {
    private val events = mutableListOf<Pair<String, Map<String, Any>>>()

    @After
    fun tearDown() {
        EventBroadcaster.unRegister()
        NetworkRequestConfig.setBlockList(listOf("*"))
    }

    private fun post(url: String) {
        EventBroadcaster.register(ApplicationProvider.getApplicationContext<Context>(), object : EventBroadcaster.Callback {
            override fun onEvent(intentAction: String, data: HashMap<String, Any>) {
                synchronized(events) { events += intentAction to data }
            }
        })
        val client = OkHttp3Instrumentation.instrumentOkHttpClient(OkHttpClient())
        client.newCall(Request.Builder().url(url).post("{}".toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun requestIsReportedUnlessItsUrlIsBlocked() {
        val url = StubServer.start().baseUrl() + "/analytics/conviva/events" // "/wsg" (the gateway itself) is always blocked
        NetworkRequestConfig.setBlockList(emptyList()) // the default ("*") blocks every URL
        post(url)
        val (action, data) = synchronized(events) { events.single() }
        assertEquals("com.conviva.network.NETWORK_EVENT", action)
        assertEquals(url, data["targetUrl"])
        assertEquals("POST", data["method"])
        assertEquals(200, (data["responseStatusCode"] as Number).toInt())

        events.clear()
        NetworkRequestConfig.setBlockList(listOf("/analytics/conviva"))
        post(url)
        assertTrue(synchronized(events) { events.isEmpty() })
    }
}

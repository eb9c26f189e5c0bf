/*
 * Opens an application session against the stub server's analytics route, waits for its connection
 * callback, then starts it and adds a reserved-name event and an ordinary one. The events the
 * server received, grouped under the configuration's first argument, are then read back to check
 * their types, that there is only one app start, and the default reporting fields.
 */
package com.ixletor.vstb7.analytics

import android.os.Looper
import backend.StubServer
import backend.vendor.PritenixRoutes
import com.ixletor.vstb7.analytics.model.Application
import com.ixletor.vstb7.analytics.model.ApplicationMetrics
import com.ixletor.vstb7.analytics.model.CommonReportingData
import com.ixletor.vstb7.analytics.model.CustomEvent
import com.ixletor.vstb7.analytics.provider.pritenix.PritenixConfiguration
import com.ixletor.vstb7.analytics.session.AnalyticsConnectionStateListener
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.ixletor.vstb7.error.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's application session connects to the collector, reports to it, and refuses reserved event names. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsSdkTest {
    /**
     * Polls the condition, running the main looper each pass so callbacks the SDK posts there can
     * fire. It fails once 30 s have passed; the deadline is only checked while the condition is
     * still false.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun applicationSessionReportsAndRefusesReservedNames() {
        val server = StubServer.start()
        var connected = false
        var failure: Error? = null
        // The listener only sets the two locals, so the wait below ends on either outcome, and the
        // null check that follows tells them apart.
        val session = ApplicationSession.createInstance(
            PritenixConfiguration("sdk-test", server.baseUrl() + "/analytics/pritenix/", RuntimeEnvironment.getApplication()),
            object : AnalyticsConnectionStateListener {
                override fun onSuccess() { connected = true }
                override fun onFailure(error: Error) { failure = error }
            },
            CommonReportingData(Application("tv", "1.0", "100")))
        waitFor("the connection") { connected || failure != null }
        assertNull(failure)

        session.start(ApplicationMetrics(1200))
        // addEvent answers a refused name with an Error (code 2051 here) and an accepted one with
        // null.
        assertEquals(2051, session.addEvent(CustomEvent("app_start", null))?.errorCode)
        assertNull(session.addEvent(CustomEvent("tile_click", mapOf("row" to 2))))

        // A lambda, so each call reads the server's events again; orEmpty covers the time before
        // any event has arrived.
        val types = { PritenixRoutes.events(server)["sdk-test"].orEmpty().map { it.getAsJsonObject("event")["type"].asString } }
        // The one custom_app_start comes from start(); the existing comment below explains why
        // there is no second.
        waitFor("the events at the ingest") { types().containsAll(listOf("custom_app_start", "custom_app_error", "custom_tile_click")) }
        // The reserved name went out as an app error, never as a second custom app start.
        assertEquals(1, types().count { it == "custom_app_start" })
        // Without device and user data the defaults go out as their reporting strings, as Device and User write them.
        val custom = PritenixRoutes.events(server)["sdk-test"].orEmpty().first().getAsJsonObject("custom")
        // Read from the first event received, which carries the session's common reporting data.
        assertEquals("app", custom["platform_type"].asString)
        assertEquals("anonymous", custom["user_type"].asString)
    }
}

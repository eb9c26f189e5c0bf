/*
 * A Robolectric test checks that setting a team's game reminders on and then off adds and then
 * removes the tag "team:12" on the device's push channel, as recorded by the local backend's
 * analytics routes.
 */
package com.pelveria.msggo.phone2

import backend.phone2.AnalyticsRoutes
import com.pelveria.msggo.MsgGoApp
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.utils.PushUtils
import com.urbanairship.UAirship
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MsgGoApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushTagsTest {
    @Test
    fun teamAlertTagIsSetAndClearedOnThePushChannel() {
        val server = backend()
        val team = Team(12, "Valley Rangers", "NHL", null, null, true)
        // Reads the tags stored for the current channel id each time it is called; an empty set is
        // used when none are recorded.
        val tags = { AnalyticsRoutes.state(server).channelTags[UAirship.shared().channel.id].orEmpty() }
        PushUtils.setReminderGames(team, true)
        // Tag updates reach the backend asynchronously, so the test runs the looper until the tag
        // appears, and after the reminder is turned off, until it is gone.
        idleUntil { "team:12" in tags() }
        PushUtils.setReminderGames(team, false)
        idleUntil { "team:12" !in tags() }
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

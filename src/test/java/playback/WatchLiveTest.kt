package playback

import android.view.KeyEvent
import app.playback.state.PlaybackState2
import app.player2.PlayerController
import backend.tv.AccountRoutes
import backend.tvcontent.BillingRoutes
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.security.checkSecurityPolicies
import io.mockk.every
import io.mockk.mockkStatic
import io.mockk.unmockkStatic
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/**
 * Watch Live through the started TV app: the side bar's Live tab plays the first channel in the player
 * pane (rgh.playerui.Container hosts the player's view), and a free episode opened from home's rail with the keys
 * plays in Details for a viewer without a subscription. The heartbeat's stream record is PlayerSdkTest's and
 * PlaybackJobsTest's: here the one-second tone ends before the stand-in can be read reliably.
 */
class WatchLiveTest : tv.TvApp() {
    private val states = CopyOnWriteArrayList<PlaybackState2>()

    @Before fun rootCheck() {
        // The test host has `su` on its PATH; the TV the app runs on is not rooted.
        mockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")
        every { checkSecurityPolicies(any(), any()) } returns Result.Success(Unit)
    }

    @After fun rootCheckEnd() = unmockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")

    @Test fun liveTabPlaysTheFirstChannel() {
        val uid = AccountRoutes.addAccount(server, "fan@example.com", "secret-1").uid
        BillingRoutes.subscribe(server, uid, BillingRoutes.billing(server).products["MSGPLUS-M"], "Credit Card")
        launch()
        signIn("fan@example.com", "secret-1")
        val job = recordPlayerStates()
        key(KeyEvent.KEYCODE_DPAD_LEFT) // into the side bar
        click("Live")
        until { states.any { it is PlaybackState2.Playing } }
        assertEquals("channel-msg", states.filterIsInstance<PlaybackState2.Prepared>().single().asset.contentId)
        job.cancel()
    }

    @Test fun aFreeEpisodeOpenedFromHomesRailWithTheKeysPlaysInDetailsWithoutASubscription() {
        AccountRoutes.addAccount(server, "viewer@example.com", "secret-1") // no subscription
        launch()
        signIn("viewer@example.com", "secret-1")
        val job = recordPlayerStates()
        key(KeyEvent.KEYCODE_BACK) // into the side bar
        key(KeyEvent.KEYCODE_DPAD_RIGHT) // the hero
        repeat(3) { key(KeyEvent.KEYCODE_DPAD_DOWN) } // past the Channels and Games rails to Episodes' first item, the free one
        key(KeyEvent.KEYCODE_DPAD_CENTER) // its Details, which plays it
        until { states.any { it is PlaybackState2.Playing } }
        assertEquals("episode-1", states.filterIsInstance<PlaybackState2.Prepared>().single().asset.contentId)
        job.cancel()
    }

    /** Keeps each state of the app's player in [states]. */
    private fun recordPlayerStates() = CoroutineScope(Dispatchers.Default).launch {
        GlobalContext.get().get<PlayerController>().state.collect { states += it }
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000 // generous: a slow machine
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; the screen shows: ${screenTexts()}" }
            settle(0.05)
        }
    }
}

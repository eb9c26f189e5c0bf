package tvscreens

import android.view.KeyEvent
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import backend.tv.AccountRoutes
import org.junit.Test
import tvcontent.TvServices

/** The TV screens in the running app (tv.TvApp), driven with the remote's keys as on a TV. */
class RunningAppTest : tv.TvApp() {
    private val scenario by lazy { launch() }

    @Test fun theTeamPickedAfterSignUpIsSavedAndNextGoesHome() {
        scenario
        enterEmail("new.viewer@example.com")
        waitForText("Create a password")
        type("secret-12")
        click("Create an account")
        waitForText("Choose your favourite teams")
        // The first team has focus; Next lies below the fold of the screen's scrolling column (a click by text misses it), down brings it in.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        waitForText("Channels") // home
        val end = System.currentTimeMillis() + 30_000
        while (AccountRoutes.accounts(server)["new.viewer@example.com"]!!.favoriteTeams != setOf("team-1")) {
            check(System.currentTimeMillis() < end) { "the pick was not saved" }
            settle(0.05)
        }
    }

    private fun signIn(email: String) {
        scenario
        signIn(email, "secret-1") // home, the first tab's root; focus in its content
        settle(0.5)
    }

    @Test fun backAtATabsRootMovesTheFocusToTheSideBar() {
        AccountRoutes.addAccount(server, "fan@example.com", "secret-1")
        signIn("fan@example.com")
        key(KeyEvent.KEYCODE_BACK)
        ui.onNode(isFocused() and hasAnyDescendant(hasText("Home")), useUnmergedTree = true).assertExists() // the side bar's Home item
    }

    @Test fun getAccessListsThePlansWithTheirPlayStorePrices() {
        TvServices.bindPlayStore()
        AccountRoutes.addAccount(server, "buyer@example.com", "secret-1")
        signIn("buyer@example.com")
        click("Get access") // the hero's button
        listOf("MSG+ Monthly", "$9.99/", "MSG+ Annual", "$99.99/", "Single game", "$4.99/").forEach(::waitForText)
        key(KeyEvent.KEYCODE_DPAD_RIGHT) // the remote moves along the plans (focus starts on the first)
        ui.onNode(isFocused() and hasText("MSG+ Annual")).assertExists()
    }

    @Test fun aPopupsButtonsAreReachedWithTheRemote() {
        AccountRoutes.addAccount(server, "nostore@example.com", "secret-1")
        signIn("nostore@example.com")
        click("Get access") // no store on this device: the purchase error shows, its Retry focused
        waitForText("PURCHASE FAILED")
        settle(0.5)
        key(KeyEvent.KEYCODE_DPAD_UP)
        ui.onNode(isFocused() and hasText("CLOSE")).assertExists()
    }

    @Test fun leftFromLiveLockedContentGoesToTheChannels() {
        AccountRoutes.addAccount(server, "live@example.com", "secret-1")
        signIn("live@example.com")
        listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER).forEach(::key) // the side bar's Live
        val end = System.currentTimeMillis() + 30_000
        while (ui.onAllNodes(isFocused() and hasText("Get access")).fetchSemanticsNodes().isEmpty()) { // the locked placeholder's button
            check(System.currentTimeMillis() < end) { "Live's Get access took no focus" }
            settle(0.05)
        }
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        ui.onNode(isFocused() and hasText("Get access")).assertDoesNotExist()
        ui.onNode(isFocused()).assertExists() // the channel list beside it
    }

    @Test fun aDebugZonePickedInTheDebugPanelBecomesTheLocation() {
        AccountRoutes.addAccount(server, "qa@example.com", "secret-1").role = "QA" // the panel and debug zones are for QA accounts
        signIn("qa@example.com")
        key(KeyEvent.KEYCODE_BACK)
        click("Settings")
        waitForText("Debug panel")
        click("Debug panel")
        waitForText("Location: zone-a")
        click("Select Debug Zone")
        waitForText("Out of market") // the config's debug zones, the first one focused
        settle(0.5)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        waitForText("Location: out-of-market") // back on the panel: the lookup placed the zone's coordinates in it
    }

    @Test fun oneBackLeavesTheTeamsOpenedFromSettings() {
        AccountRoutes.addAccount(server, "teams@example.com", "secret-1")
        signIn("teams@example.com")
        key(KeyEvent.KEYCODE_BACK)
        click("Settings")
        click("Edit Favorite Teams")
        waitForText("Choose your favourite teams") // the first team has focus
        settle(0.5)
        key(KeyEvent.KEYCODE_BACK)
        waitForText("Edit Favorite Teams") // back in Settings
    }

    @Test fun afterSigningOutOfThisDeviceHomeShowsItsContentAndAnItemLeadsToWelcome() {
        AccountRoutes.addAccount(server, "out@example.com", "secret-1")
        signIn("out@example.com")
        key(KeyEvent.KEYCODE_BACK)
        click("Settings")
        click("Sign out")
        click("Sign out of this device")
        click("MSG 2") // a channel of home's rails, loaded again for the signed-out viewer
        waitForText("Enter your email") // signed out, an item leads to Welcome
    }
}

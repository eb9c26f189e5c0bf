package tv

import android.view.KeyEvent
import androidx.test.core.app.ActivityScenario
import backend.tv.AccountRoutes
import com.velnevan.msgplustv.ui.mainactivity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The navigation host's stacks as the remote walks them, from the app's start, and the schedule's tabs reached with the keys. */
class NavigationTest : TvApp() {

    @Test fun backReturnsAlongTheEntryStackAndClosesTheAppAtItsRoot() {
        AccountRoutes.addAccount(server, "fan@example.com", "secret-1")
        val scenario = launch()
        enterEmail("fan@example.com")
        waitForText("Enter your password")
        key(KeyEvent.KEYCODE_BACK)
        waitForText("Enter your email")
        assertTrue(screenTexts().none { it.contains("Enter your password") })
        key(KeyEvent.KEYCODE_BACK)
        assertTrue("the app closes at the first screen", scenario.finishing())
    }

    @Test fun sideBarTabsShowTheirScreensAndBackAtATabsRootStaysInTheApp() {
        AccountRoutes.addAccount(server, "fan@example.com", "secret-1")
        val scenario = launch()
        signIn("fan@example.com", "secret-1") // home, the first tab
        key(KeyEvent.KEYCODE_DPAD_LEFT) // into the side bar
        click("Schedule")
        waitForText("All teams") // the schedule tab's screen
        waitForText("HARBOR HAWKS") // its games, the first one focused
        repeat(3) { key(KeyEvent.KEYCODE_DPAD_UP) } // the month, the teams filter, the Games tab
        key(KeyEvent.KEYCODE_DPAD_RIGHT) // the Channels tab
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        waitForText("TOMORROW") // the channels' days
        key(KeyEvent.KEYCODE_BACK) // at the tab's root: focus goes to the side bar, the app stays
        assertFalse(scenario.finishing())
        click("Home")
        waitForText("Get access")
        assertTrue(screenTexts().none { it == "All teams" })
    }

    @Test fun settingsDebugPanelOfAQaUserShowsTheConfigurationUrl() {
        AccountRoutes.addAccount(server, "qa@example.com", "secret-1").role = "QA"
        launch()
        signIn("qa@example.com", "secret-1")
        key(KeyEvent.KEYCODE_DPAD_LEFT) // into the side bar
        click("Settings")
        click("Debug panel") // shown to a QA user only
        waitForText("Configuration URL: https://dtc-api.example/")
    }

    private fun ActivityScenario<MainActivity>.finishing(): Boolean {
        var finishing = false
        onActivity { finishing = it.isFinishing }
        return finishing
    }
}

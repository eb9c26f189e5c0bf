package tv

import androidx.test.core.app.ActivityScenario
import backend.tv.AccountRoutes
import com.velnevan.msgplustv.ui.mainactivity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Issue 3: the navigation host's back stack as the remote's Back walks it, from the app's start. */
class NavigationTest : TvApp() {

    @Test fun backReturnsAlongTheEntryStackAndClosesTheAppAtItsRoot() {
        AccountRoutes.addAccount(server, "fan@example.com", "secret-1")
        val scenario = launch()
        waitForText("Enter your email")
        type("fan@example.com")
        click("Login / Register")
        waitForText("Enter your password")
        back(scenario)
        waitForText("Enter your email")
        assertTrue(screenTexts().none { it.contains("Enter your password") })
        back(scenario)
        settle(1.0)
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        assertTrue("the app closes at the first screen", finishing)
    }

    private fun back(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle(0.5)
    }
}

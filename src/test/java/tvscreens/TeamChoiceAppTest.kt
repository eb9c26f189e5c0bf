package tvscreens

import android.view.KeyEvent
import backend.tv.AccountRoutes
import org.junit.Test

/** Issue 6/8: the favourite-team choice after sign-up in the running app, driven with the remote's keys as on a TV. */
class TeamChoiceAppTest : tv.TvApp() {
    @Test fun theTeamPickedAfterSignUpIsSavedAndNextGoesHome() {
        val app = launch()
        waitForText("Enter your email")
        type("new.viewer@example.com")
        click("Login / Register")
        waitForText("Create a password")
        type("secret-12")
        click("Create an account")
        waitForText("Choose your favourite teams")
        fun key(code: Int) = app.onActivity { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)); it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code)) }.also { settle(0.3) }
        // The first team has focus; Next lies below the fold of the screen's scrolling column (a click by text misses it), down brings it in.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        waitForText("Channels") // home
        val end = System.currentTimeMillis() + 10_000
        while (AccountRoutes.accounts(server)["new.viewer@example.com"]!!.favoriteTeams != setOf("team-1")) {
            check(System.currentTimeMillis() < end) { "the pick was not saved" }
            settle(0.05)
        }
    }
}

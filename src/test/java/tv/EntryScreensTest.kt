package tv

import androidx.test.core.app.ActivityScenario
import backend.tv.AccountRoutes
import com.velnevan.msgplustv.ui.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The TV app from its start as the screens show it: welcome, sign up, sign in, a signed-in start, a forgotten password. */
class EntryScreensTest : TvApp() {

    @Test fun newEmailSignsUpOnceThePasswordMeetsThePolicy() {
        launch()
        enterEmail("new.viewer@example.com")
        waitForText("Create a password")
        type("secret")
        click("Create an account")
        waitForText("Password requirements:\nAt least one digit") // the config's password policy, before any call, under its heading
        click("OK")
        type("secret-12")
        click("Create an account")
        waitForText("Choose your favourite teams") // sign-up goes on to the team choice
        assertTrue("new.viewer@example.com" in AccountRoutes.accounts(server))
    }

    @Test fun knownEmailSignsInWithTheRightPasswordOnlyAndTheNextStartGoesHome() {
        AccountRoutes.addAccount(server, "fan@example.com", "secret-1")
        val first = launch()
        enterEmail("fan@example.com")
        waitForText("Enter your password")
        type("wrong-1")
        click("Sign in")
        waitForText("The email or password is incorrect")
        type("secret-1")
        click("Sign in")
        waitForText("Channels") // the home screen's channel rail
        first.close() // the app again, its session kept: the splash goes straight home
        ActivityScenario.launch(MainActivity::class.java).use { waitForText("Channels") }
    }

    @Test fun forgottenPasswordSendsTheResetMail() {
        AccountRoutes.addAccount(server, "fan@example.com", "secret-1")
        launch()
        enterEmail("fan@example.com")
        waitForText("Enter your password")
        click("Forgot password")
        waitForText("We will send a link to reset your password")
        click("Reset password")
        waitForText("Check your email")
        assertEquals(listOf("fan@example.com"), server.state("tv.passwordResetMails") { ArrayList<String>() })
    }
}

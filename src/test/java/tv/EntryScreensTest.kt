package tv

import backend.tv.AccountRoutes
import org.junit.Assert.assertTrue
import org.junit.Test

/** The TV app from its start as the screens show it: welcome, sign up, sign in. */
class EntryScreensTest : TvApp() {

    @Test fun newEmailSignsUpOnceThePasswordMeetsThePolicy() {
        launch()
        waitForText("Enter your email")
        type("new.viewer@example.com")
        click("Login / Register")
        waitForText("Create a password")
        type("secret")
        click("Create an account")
        waitForText("At least one digit") // the config's password policy, before any call
        click("OK")
        type("secret-12")
        click("Create an account")
        waitForText("Choose your favourite teams") // sign-up goes on to the team choice
        assertTrue("new.viewer@example.com" in AccountRoutes.accounts(server))
    }

    @Test fun knownEmailSignsInWithTheRightPasswordOnly() {
        AccountRoutes.addAccount(server, "fan@example.com", "secret-1")
        launch()
        waitForText("Enter your email")
        type("fan@example.com")
        click("Login / Register")
        waitForText("Enter your password")
        type("wrong-1")
        click("Sign in")
        waitForText("The email or password is incorrect")
        type("secret-1")
        click("Sign in")
        waitForText("Channels") // the home screen's channel rail
    }
}

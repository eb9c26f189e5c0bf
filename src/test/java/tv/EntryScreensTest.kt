package tv

import backend.tv.AccountRoutes
import org.junit.Test

/** The TV app from its start as the screens show it: splash, welcome, sign up / sign in. */
class EntryScreensTest : TvApp() {

    @Test fun newEmailGoesFromWelcomeToSignUp() {
        launch()
        waitForText("Enter your email")
        type("new.viewer@example.com")
        click("Login / Register")
        waitForText("Create a password")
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

package tv

import android.content.Context
import android.net.ConnectivityManager
import backend.tv.ConfigRoutes
import com.google.gson.JsonObject
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the splash decides at the start, as the screens show it. */
class EntryStartTest : TvApp() {

    @Test fun outdatedVersionShowsUpdate() {
        // A minimum version far above the app's own, so the splash stops at the update screen.
        server.state("tv.minimumAppVersion") { "99.0.0" }
        launch()
        waitForText("Update required")
    }

    @Test fun appStartMigrationShowsBeforeWelcome() {
        server.state("tv.migration") { JsonObject() }.add("appStart", JsonObject().apply {
            addProperty("isEnabled", true); addProperty("usePng", false); addProperty("closeBtnText", "Close")
            addProperty("title", "We are moving"); addProperty("description", "Find us in the new app")
        })
        launch()
        waitForText("We are moving")
        click("Close")
        waitForText("Enter your email")
    }

    @Test fun configHostDownShowsTheErrorAndRetryGoesOn() {
        // Adding "config" to the down set fails the config host; removing it before RETRY lets the
        // retry get through.
        ConfigRoutes.down(server).add("config")
        launch()
        waitForText("We could not reach our servers")
        ConfigRoutes.down(server).remove("config")
        click("RETRY")
        waitForText("Enter your email")
    }

    @Test fun noConnectionShowsItsPopup() {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // Read before the network info is cleared: onLost needs it.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetwork
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network!!) }
        launch()
        waitForText("Check your connection and try again")
    }
}

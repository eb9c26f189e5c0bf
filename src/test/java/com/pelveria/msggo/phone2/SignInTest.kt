/*
 * Robolectric tests of signing in, driven through Screens, which follows the activities the app
 * starts and exposes the one on top as top. Most tests first place the device in a country with
 * locatedIn, then start an activity, wait with until for the expected screen and click views by
 * id. The longest test goes from splash to main, the provider list and the provider's login web
 * page, then to notifications. It then checks the stored user, provider and zone, and the Airship
 * zone tag. backend() runs once before the class and again before each test, and unmockkAll undoes
 * MockK mocking after each.
 */
package com.pelveria.msggo.phone2

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.MsgGoApp
import com.pelveria.msggo.R
import com.pelveria.msggo.ui.BlockedDialogFragment
import com.pelveria.msggo.ui.adobe.AdobePassLoginActivity
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity
import com.pelveria.msggo.ui.adobe.MvpdActiveAdapter
import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity
import com.pelveria.msggo.ui.notifications.NotificationsActivity
import com.pelveria.msggo.ui.splash.SplashActivity
import com.pelveria.msggo.utils.PrefUtils
import com.urbanairship.UAirship
import io.mockk.unmockkAll
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MsgGoApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend()
    }

    @After
    fun tearDown() = unmockkAll()

    /**
     * Clicks the provider row at this adapter position in the provider list.
     */
    private fun pick(activity: Activity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.mvpd_list)
        // A RecyclerView creates no view holders until it has been measured and laid out. Without
        // this, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun signsInWithTvProviderThroughToTeamAlerts() {
        locatedIn("US")
        val screens = Screens()
        screens.start(SplashActivity::class.java)
        screens.until { it is MainActivity && it.findViewById<View>(R.id.button_sign_in) != null }
        screens.top.findViewById<View>(R.id.button_sign_in).performClick()
        screens.until { it is AdobePassProviderActivity }
        // Reads the provider names from the adapter's model rather than the screen, so rows that
        // are not laid out still count.
        val names = (screens.top.findViewById<RecyclerView>(R.id.mvpd_list).adapter as MvpdActiveAdapter).mvpdItemList!!.map { it.displayName }
        // The list holds two providers followed by the "provider does not exist" entry, so
        // position 0 is Provider A and position 2 is the unlisted entry.
        assertEquals(listOf("Provider A", "Provider B", app.getString(R.string.adobe_provider_dne)), names)
        pick(screens.top, 0)
        screens.until { it is AdobePassLoginActivity }
        val webView = screens.top.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // Submits the credentials against the URL the login WebView last loaded. The URL this
        // returns is then handed to the page's WebViewClient as if the page had navigated there,
        // which lets the app finish the login.
        val redirect = submitProviderLogin(shadowOf(webView).lastLoadedUrl, "viewer", "secret")!!
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
        screens.until(30) { it is NotificationsActivity }
        // The user id is stored URL-encoded: %40 is the encoded '@' between the user name and the
        // provider id.
        assertEquals("viewer%40tvprovider-a", PrefUtils.getUserId(app))
        assertEquals("Provider A", PrefUtils.getSelectedMvpdName(app))
        assertTrue(PrefUtils.getZone(app).isNotEmpty())
        // The zone must also have reached the Airship channel as a tag of the form "zone:<zone>".
        assertTrue(UAirship.shared().channel.tags.contains("zone:" + PrefUtils.getZone(app)))
    }

    @Test
    fun providerNotListedLeadsToInactiveProviders() {
        locatedIn("US")
        val screens = Screens()
        screens.start(SplashActivity::class.java)
        screens.until { it is MainActivity && it.findViewById<View>(R.id.button_sign_in) != null }
        screens.top.findViewById<View>(R.id.button_sign_in).performClick()
        screens.until { it is AdobePassProviderActivity }
        // Position 2 is the entry for a provider that is not in the list (see the assertion in the
        // first test).
        pick(screens.top, 2)
        screens.until { it is InactiveProviderActivity }
    }

    @Test
    fun locationRefusedForGoodAsksToOpenSettings() {
        val activity = Screens().start(StartupPermissionsActivity::class.java)
        activity.findViewById<android.view.View>(R.id.startup_permissions_button).performClick()
        // The grant result -1 is PackageManager.PERMISSION_DENIED. The button click above comes
        // first so that the activity is in the state of having asked.
        activity.onRequestPermissionsResult(123, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        // The dialog text is the plural message for one required permission, with the location
        // permission's name filled in.
        assertEquals(app.resources.getQuantityString(R.plurals.perm_multiple_required, 1, app.getString(R.string.permission_location)),
            shadowOf(dialog).message.toString())
    }

    @Test
    fun outsideTheCountryIsBlocked() {
        locatedIn("CA")
        val activity = Screens().start(StartupPermissionsActivity::class.java) as AppCompatActivity
        // Waits until the activity has shown BlockedDialogFragment for a device placed in "CA".
        idleUntil { activity.supportFragmentManager.fragments.any { it is BlockedDialogFragment } }
        // Being blocked means the startup screen starts no further activity.
        assertTrue(shadowOf(activity).nextStartedActivity == null)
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

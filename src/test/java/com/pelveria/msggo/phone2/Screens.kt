package com.pelveria.msggo.phone2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Looper
import backend.StubServer
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkConstructor
import io.mockk.mockkStatic
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The stand-in backend, with the app's service addresses pointed at it (the phone tests' one). */
fun backend(): StubServer = phone.PhoneRobot.backend()

/** The device's location service (Google Play services are not on this machine) reports [country]. */
fun locatedIn(country: String) {
    val location = Location("fused").apply { latitude = 40.75; longitude = -73.99; time = System.currentTimeMillis() }
    val client = mockk<FusedLocationProviderClient>()
    every { client.lastLocation } returns Tasks.forResult(location)
    val settings = mockk<SettingsClient>()
    every { settings.checkLocationSettings(any()) } returns Tasks.forResult(mockk<LocationSettingsResponse>())
    mockkStatic(LocationServices::class)
    every { LocationServices.getFusedLocationProviderClient(any<Context>()) } returns client
    every { LocationServices.getSettingsClient(any<Activity>()) } returns settings
    mockkConstructor(Geocoder::class)
    every { anyConstructed<Geocoder>().getFromLocation(any(), any(), any()) } returns listOf(Address(Locale.US).apply { countryCode = country })
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
}

/** Runs the main looper (and its clock) until [done], while the backend and the players work on their threads. */
fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** What the browser does on the provider's login page: posts the form; answers where it redirects to. */
fun submitProviderLogin(pageUrl: String, username: String, password: String): String? {
    val page = Uri.parse(pageUrl)
    val fields = page.queryParameterNames.associateWith { page.getQueryParameter(it)!! } +
        mapOf("username" to username, "password" to password)
    val connection = URL(pageUrl.substringBefore('?')).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { out ->
        out.write(fields.entries.joinToString("&") { it.key + "=" + Uri.encode(it.value) }.toByteArray())
    }
    return connection.getHeaderField("Location").also { connection.disconnect() }
}

/** What the user does on the provider's login page [activity]: signs in; false if the provider refused. */
fun logIn(activity: Activity, username: String, password: String): Boolean {
    val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView
    val redirect = submitProviderLogin(shadowOf(webView).lastLoadedUrl, username, password) ?: return false
    return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
}

/**
 * Moves through the app's activities as the system would: each started activity is created and
 * resumed over the one that started it, finished ones are destroyed and their result goes back.
 */
class Screens {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int)

    private val stack = mutableListOf<Entry>()

    /** The activity in front; once all have finished, the one opened last. */
    val top: Activity get() = stack.lastOrNull()?.controller?.get() ?: opened!!

    /** The activity opened last, which may have finished already. */
    var opened: Activity? = null
        private set

    /** Intents for other apps (store, share sheet, mail chooser), in the order they were sent. */
    val outside = mutableListOf<Intent>()

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T = open(type, intent, -1)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(type: Class<T>, intent: Intent, requestCode: Int): T {
        stack.lastOrNull()?.controller?.let { if (!it.get().isFinishing) it.pause().stop() }
        val controller = Robolectric.buildActivity(type, intent.setClassName(
            org.robolectric.RuntimeEnvironment.getApplication(), type.name)).setup()
        stack += Entry(controller, requestCode)
        opened = controller.get()
        return controller.get()
    }

    /** Settles the started and finished activities until [done] holds for the top one. */
    fun until(seconds: Long = 30, done: (Activity) -> Boolean) {
        idleUntil(seconds) {
            step()
            stack.isNotEmpty() && done(top) || opened?.let { it.isFinishing && done(it) } == true
        }
    }

    /** Opens the activity started last, or closes finished ones and hands their result back. */
    @Suppress("UNCHECKED_CAST")
    fun step() {
        val started = stack.lastOrNull()?.let { shadowOf(it.controller.get()).nextStartedActivityForResult }
        if (started != null) {
            val name = started.intent.component?.className
            if (name != null && Activity::class.java.isAssignableFrom(Class.forName(name))) {
                open(Class.forName(name) as Class<Activity>, started.intent, started.requestCode)
            } else if (name == null) {
                outside += started.intent
            }
        }
        for (i in stack.indices.reversed()) {
            val entry = stack[i]
            if (!entry.controller.get().isFinishing) continue
            stack.removeAt(i)
            val shadow = shadowOf(entry.controller.get())
            entry.controller.pause().stop().destroy()
            val caller = stack.getOrNull(i - 1) ?: continue
            if (entry.requestCode >= 0) {
                shadowOf(caller.controller.get()).receiveResult(Intent().setClassName(
                    org.robolectric.RuntimeEnvironment.getApplication(), entry.controller.get().javaClass.name),
                    shadow.resultCode, shadow.resultIntent)
            }
            if (i == stack.size && !caller.controller.get().isFinishing) caller.controller.start().resume()
        }
    }
}

/**
 * Signs in as the user would: splash, Welcome's sign-in button, the provider picker, the provider's
 * login page, location check, through to the team-alerts step, which it leaves as done.
 */
fun Screens.signIn(username: String = "viewer", provider: Int = 0) {
    start(com.pelveria.msggo.ui.splash.SplashActivity::class.java)
    until { it is com.pelveria.msggo.MainActivity && it.findViewById<android.view.View>(com.pelveria.msggo.R.id.button_sign_in) != null }
    top.findViewById<android.view.View>(com.pelveria.msggo.R.id.button_sign_in).performClick()
    until { it is com.pelveria.msggo.ui.adobe.AdobePassProviderActivity }
    val list = top.findViewById<androidx.recyclerview.widget.RecyclerView>(com.pelveria.msggo.R.id.mvpd_list)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(provider)!!.itemView.performClick()
    until { it is com.pelveria.msggo.ui.adobe.AdobePassLoginActivity }
    check(logIn(top, username, "secret"))
    until(30) { it is com.pelveria.msggo.ui.notifications.NotificationsActivity }
    top.setResult(Activity.RESULT_OK)
    top.finish()
    until { it is com.pelveria.msggo.MainActivity }
}

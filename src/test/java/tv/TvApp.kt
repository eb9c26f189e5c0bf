package tv

import android.app.UiModeManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import app.service2.CoroutineServiceHolder
import backend.StubServer
import kotlinx.coroutines.cancel
import java.security.Security
import javax.net.ssl.SSLContext
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.velnevan.msgplustv.MSGPlusApp
import com.velnevan.msgplustv.ui.mainactivity.MainActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowUIModeManager

/**
 * The TV app as it starts on a TV (MSGPlusApp, initKoin), against the stand-in backend. A test sets the
 * backend's state (`server`), calls [launch] (MainActivity: splash first), then steps through the screens
 * with [waitForText] / [click] / [type] (real time: the stand-in answers over HTTPS).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MSGPlusApp::class, qualifiers = "w960dp-h540dp-television", shadows = [TvUiModeManager::class, TvPackageManager::class])
abstract class TvApp {
    companion object {
        /** Before MSGPlusApp starts: its Koin graph reads the config host. */
        @JvmStatic @BeforeClass fun backend() { TvBackend.start() }
    }

    @get:Rule val ui = createEmptyComposeRule()
    val server: StubServer = TvBackend.start()
    private var scenario: ActivityScenario<MainActivity>? = null

    /** Starts MainActivity (the splash, then wherever it leads); the splash's animation never idles, so the clock is stepped by hand. */
    fun launch(): ActivityScenario<MainActivity> {
        ui.mainClock.autoAdvance = false
        freshProcess()
        // A TV has no touch screen: its windows are not in touch mode, where Compose's buttons take no focus (and keys
        // reach nothing). Robolectric's native graphics (TvStart) start windows in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    @After fun stop() {
        scenario?.close()
        // The process ends here: the app's own and its services' coroutines stop with it.
        (RuntimeEnvironment.getApplication() as? MSGPlusApp)?.scope?.cancel()
        GlobalContext.getOrNull()?.getOrNull<CoroutineServiceHolder>()?.getScope()?.cancel()
        // Runs what is still posted (Compose's apply-notification among it): a test that ends before it runs loses it
        // (Robolectric clears the queue) and Compose's UI dispatcher stays stuck, so later compose tests never idle.
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        freshProcess()
    }

    /** Drops the SDK singletons an app start makes (one per process): each test is a fresh app process. */
    private fun freshProcess() {
        PlatformAuthorizer.internalInstance = null
        ApplicationSession::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Waits (up to 40 s of real time) until a node with this text shows ("": any text, i.e. past the splash). */
    fun waitForText(text: String) = waitFor(hasText(text, substring = true), text)

    private fun waitFor(matcher: SemanticsMatcher, text: String) {
        val end = System.currentTimeMillis() + 40_000 // generous: CI may run loaded
        while (ui.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "\"$text\" did not show; the screen shows: ${screenTexts()}" }
            settle(0.05)
        }
    }

    /** Lets the app's threads (network, coroutines) and the UI run for the given seconds. */
    fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            Thread.sleep(20)
            ui.mainClock.advanceTimeBy(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (System.currentTimeMillis() < end)
    }

    /** The texts on screen, text fields' contents in [brackets]. */
    fun screenTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        ui.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        return texts
    }

    /**
     * Clicks the node with this text once it shows, through its click action as the remote's OK key runs it: a touch
     * that lands while the screen still scrolls (focus bringing a child into view, slow on a loaded machine) only stops the scroll.
     */
    fun click(text: String) {
        waitFor(hasText(text), text)
        val clickable = ui.onAllNodes(hasText(text) and hasClickAction())
        if (clickable.fetchSemanticsNodes().size == 1) clickable[0].performSemanticsAction(SemanticsActions.OnClick)
        else ui.onNodeWithText(text, useUnmergedTree = true).performClick()
        settle(0.1)
    }

    /** Types into (replaces the text of) the focused text field, or the first one when none has focus yet. */
    fun type(text: String) {
        val focused = ui.onAllNodes(isFocused() and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
        (if (focused) ui.onNode(isFocused() and hasSetTextAction()) else ui.onAllNodes(hasSetTextAction())[0]).performTextReplacement(text)
        settle(0.1) // lays the new text out before the next step
    }

    /** A key of the remote, as the app receives it. */
    fun key(code: Int) {
        scenario!!.onActivity {
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
        settle(0.5)
    }

    /** The welcome screen's step: a known email goes on to its password, a new one to sign-up. */
    fun enterEmail(email: String) {
        waitForText("Enter your email")
        type(email)
        click("Login / Register")
    }

    /** Signs a known account in from the welcome screen and waits for home, the first tab. */
    fun signIn(email: String, password: String) {
        enterEmail(email)
        waitForText("Enter your password")
        type(password)
        click("Sign in")
        waitForText("Channels")
    }
}

/** Starts the stand-in backend (once per JVM, state cleared) and points the TV app's config host at it. */
object TvBackend {
    fun start(): StubServer = StubServer.start().also {
        // The server's TLS (the JDK's) sets up its EC groups once per JVM; Robolectric's Conscrypt provider
        // refuses the binary-field ones, so that happens without it.
        Security.getProviders().indexOfFirst { p -> p.name == "Conscrypt" }.takeIf { i -> i >= 0 }?.let { i ->
            val conscrypt = Security.getProviders()[i]
            Security.removeProvider(conscrypt.name)
            SSLContext.getInstance("TLS").apply { init(null, null, null) }.createSSLEngine()
            Security.insertProviderAt(conscrypt, i + 1)
        }
        it.reset()
        System.setProperty("tv.configHost", it.baseUrl() + "/")
    }
}

/** A TV has the leanback feature (the app's update check and platform checks read it). */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class TvPackageManager : ShadowApplicationPackageManager() {
    @Implementation
    public override fun hasSystemFeature(name: String) = name == PackageManager.FEATURE_LEANBACK || super.hasSystemFeature(name)
}

/**
 * Robolectric's UiModeManager reports no mode type whatever the qualifiers say; on a TV it reports
 * television (read from the device configuration, "television" qualifier), as the app's getTvType asks.
 */
@Implements(UiModeManager::class)
class TvUiModeManager : ShadowUIModeManager() {
    @Implementation
    public override fun getCurrentModeType() = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
}

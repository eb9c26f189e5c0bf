package phone

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.StubServer
import com.pelveria.msggo.phone2.Screens
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Drives the phone app in Robolectric as a person would: follows the activities it starts (phone2's
 * Screens), runs the main looper and its clock while the stand-in backend answers, clicks texts or
 * view ids, types, goes back, and reads the text on screen.
 */
class PhoneRobot {
    /** The activities, stacked as the system would (results handed back), and the intents for other apps. */
    val screens = Screens()
    val current: Activity get() = screens.top
    /** Intents for other apps (store, share sheet, mail chooser), in the order they were sent. */
    val outside: List<Intent> get() = screens.outside

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): PhoneRobot {
        screens.start(cls, intent ?: Intent())
        return settle()
    }

    /** Idles until nothing changes for a while (network answers arrive on other threads). */
    fun settle(millis: Long = 1000): PhoneRobot {
        waitFor(millis) { false }
        return this
    }

    /** Waits up to [millis] for [condition], following started activities meanwhile; the app's clock runs as the real one. */
    fun waitFor(millis: Long = 20_000, condition: PhoneRobot.() -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            screens.step()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Clicks the view with this text (or `id:<view id>`), waiting up to 20 s for it to show (the backend answers on other threads). */
    fun click(text: String): PhoneRobot {
        fun find(): View? {
            val root = dialogView() ?: current.window.decorView
            return if (text.startsWith("id:")) {
                root.findViewById(current.resources.getIdentifier(text.substring(3), "id", current.packageName))
            } else {
                views(root).firstOrNull { it is TextView && it.isShown && it.text?.toString() == text }
            }
        }
        waitFor { find() != null }
        val view = find() ?: error("nothing to click: $text")
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        return settle()
    }

    fun type(text: String): PhoneRobot {
        val edit = views(current.window.decorView).filterIsInstance<EditText>().firstOrNull { it.isShown }
            ?: error("no text field")
        edit.setText(text)
        return settle()
    }

    fun back(): PhoneRobot {
        current.onBackPressed()
        return settle()
    }

    fun dialogView(): View? = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.window?.decorView

    /** The texts on screen (the open dialog's last), top to bottom: within the window, not a pager's pages beside it. */
    fun screenText(): String = listOfNotNull(current.window.decorView, dialogView()).joinToString("\n") { textOf(it, true) }

    /** The texts shown inside [root], top to bottom. */
    fun textOf(root: View, onScreen: Boolean = false): String = views(root).filterIsInstance<TextView>()
        .filter { it.isShown && !it.text.isNullOrBlank() && (!onScreen || it.getGlobalVisibleRect(Rect())) }.joinToString("\n") { it.text.toString() }

    fun png(file: File) {
        val view = current.window.decorView
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        dialogView()?.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    companion object {
        /** Points every host of the app at the stand-in backend; call before the app starts. */
        fun backend(): StubServer {
            // The phone tests run without Conscrypt (ConscryptMode.OFF); a provider an earlier test
            // installed would make OkHttp pick its TLS with the JVM's trust manager.
            java.security.Security.removeProvider("Conscrypt")
            okhttp3.internal.platform.Platform.resetForTests()
            val server = StubServer.start()
            System.setProperty("msggo.backend", server.baseUrl())
            System.setProperty("airship.deviceUrl", server.baseUrl() + "/airship/")
            return server
        }
    }
}

package phone

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.StubServer
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Drives the phone app in Robolectric as a person would: follows the activities it starts, idles
 * the main looper while the stand-in backend answers, clicks texts or view ids, types, goes back,
 * and reads the text on screen.
 */
class PhoneRobot {
    val stack = ArrayDeque<ActivityController<out Activity>>()
    val current: Activity get() = stack.last().get()
    /** Intents for other apps (store, share sheet, mail chooser), in the order they were sent. */
    val outside = mutableListOf<Intent>()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): PhoneRobot {
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
        return settle()
    }

    /** Idles until nothing changes for a while (network answers arrive on other threads). */
    fun settle(millis: Long = 1000): PhoneRobot {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            Thread.sleep(20)
        }
        return this
    }

    /** Waits up to [millis] for [condition], following started activities meanwhile. */
    fun waitFor(millis: Long = 10_000, condition: PhoneRobot.() -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun follow() {
        stack.removeAll { it !== stack.last() && it.get().isFinishing }
        val top = current
        val next = shadowOf(top).nextStartedActivity
        if (next != null && next.component == null) {
            outside.add(next)
        } else if (next != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            stack.addLast(Robolectric.buildActivity(cls, next).setup())
        } else if (top.isFinishing && stack.size > 1) {
            stack.removeLast().pause().stop().destroy()
            stack.last().resume()
        }
    }

    /** Clicks the view with this text (or `id:<view id>`), waiting up to 10 s for it to show (the backend answers on other threads). */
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

    /** The texts on screen (the open dialog's last), top to bottom. */
    fun screenText(): String = listOfNotNull(current.window.decorView, dialogView()).joinToString("\n") { textOf(it) }

    /** The texts shown inside [root], top to bottom. */
    fun textOf(root: View): String = views(root).filterIsInstance<TextView>()
        .filter { it.isShown && !it.text.isNullOrBlank() }.joinToString("\n") { it.text.toString() }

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

package tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.security.checkSecurityPolicies
import io.mockk.every
import io.mockk.mockkStatic
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import com.android.billingclient.api.ProxyBillingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tvcontent.TvServices

/**
 * The README's start command for the TV app: starts MSGPlusApp and MainActivity against the stand-in
 * backend and the Play Store stand-in, waits past the splash, then runs the steps of -Dtv.steps
 * ("type a@b.c; click Login / Register; key DPAD_DOWN; wait 2"), printing the screen's texts and writing
 * target/tv-start/NN.png after each.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvStart : TvApp() {
    companion object {
        /** A start command, not part of the test run. */
        @JvmStatic @BeforeClass fun onlyWithSteps() = assumeTrue(System.getProperty("tv.steps") != null)
    }

    private val scenario by lazy { launch() }

    @Test fun run() {
        // The host has `su` on its PATH; the TV the app runs on is not rooted (as in the playback tests).
        mockkStatic("com.ixletor.vstb7.security.JailbreakUtilKt")
        every { checkSecurityPolicies(any(), any()) } returns Result.Success(Unit)
        val playStore = TvServices.bindPlayStore() // the Play Store stand-in: the plans and their prices; a checkout stays unpaid
        scenario
        val steps = listOf("start") + System.getProperty("tv.steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
        val out = File("target/tv-start").apply { mkdirs() }
        steps.forEachIndexed { i, step ->
            perform(step)
            // The store's buy screen, when a step opened it: the buyer leaves it unpaid (only a test pays).
            var started: Intent? = null
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            started?.takeIf { it.component?.className == ProxyBillingActivity::class.java.name }?.let {
                val buyScreen = Robolectric.buildActivity(ProxyBillingActivity::class.java, it).setup().get()
                shadowOf(buyScreen).callOnActivityResult(100, Activity.RESULT_OK, playStore.checkoutResult())
                settle(1.0)
            }
            println("== ${i + 1}. $step\n" + screenTexts().joinToString("\n") { "  $it" })
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(out, "%02d.png".format(i + 1)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    private fun perform(step: String) {
        val (verb, arg) = (step.split(" ", limit = 2) + "").let { it[0] to it[1] }
        when (verb) {
            "start" -> waitForText("")
            "key" -> key(KeyEvent.keyCodeFromString("KEYCODE_$arg"))
            "click" -> click(arg)
            "type" -> type(arg)
            "wait" -> {}
            else -> error("unknown step: $step (key NAME | click TEXT | type TEXT | wait SECONDS)")
        }
        settle(if (verb == "wait") (arg.toDoubleOrNull() ?: 1.0) else 0.5)
    }
}

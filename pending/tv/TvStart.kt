package tv

import android.graphics.Bitmap
import android.view.KeyEvent
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import backend.StubServer
import com.velnevan.msgplustv.MSGPlusApp
import com.velnevan.msgplustv.ui.mainactivity.MainActivity
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command for the TV app: starts MSGPlusApp and MainActivity against the stand-in
 * backend, then runs the steps of -Dtv.steps ("key DPAD_DOWN; click Sign in; type a@b.c; wait 2"),
 * printing the screen's texts and writing target/tv-start/NN.png after each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MSGPlusApp::class, qualifiers = "television-w960dp-h540dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvStart {
    init { TvBackend.start() }

    @get:Rule val ui = createAndroidComposeRule<MainActivity>()

    @After fun stop() = stopKoin()

    @Test fun run() {
        ui.mainClock.autoAdvance = false
        val steps = listOf("wait 3") + System.getProperty("tv.steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
        val out = File("target/tv-start").apply { mkdirs() }
        steps.forEachIndexed { i, step ->
            perform(step)
            println("== ${i + 1}. $step\n" + screenTexts().joinToString("\n") { "  $it" })
            val png = File(out, "%02d.png".format(i + 1))
            png.outputStream().use { ui.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun perform(step: String) {
        val (verb, arg) = (step.split(" ", limit = 2) + "").let { it[0] to it[1] }
        when (verb) {
            "key" -> ui.runOnUiThread {
                val code = KeyEvent.keyCodeFromString("KEYCODE_$arg")
                ui.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                ui.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            }
            "click" -> ui.onNodeWithText(arg, useUnmergedTree = true).performClick()
            "type" -> ui.onNode(isFocused()).performTextInput(arg)
            "wait" -> {}
            else -> error("unknown step: $step (key NAME | click TEXT | type TEXT | wait SECONDS)")
        }
        settle(if (verb == "wait") (arg.toDoubleOrNull() ?: 1.0) else 0.5)
    }

    /** Lets the app's threads (network, coroutines) and the UI run for the given seconds. */
    private fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ui.mainClock.advanceTimeBy(50)
        }
    }

    private fun screenTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        walk(ui.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return texts
    }
}

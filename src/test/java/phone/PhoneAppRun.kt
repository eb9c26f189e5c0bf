package phone

import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.ExoPlayerEngine
import com.bitmovin.player.api.Player
import com.google.android.exoplayer2.Player as Exo
import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.MsgGoApp
import com.pelveria.msggo.phone2.locatedIn
import com.pelveria.msggo.phone2.logIn
import com.pelveria.msggo.phone2.signIn
import com.pelveria.msggo.ui.adobe.AdobePassLoginActivity
import com.pelveria.msggo.ui.splash.SplashActivity
import com.pelveria.msggo.utils.PrefUtils
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command for the phone app (not a test: skipped without -Dphone.steps): starts
 * MsgGoApp and SplashActivity against the stand-in backend, runs the steps separated by ';'
 * (`wait[:ms]`, `click:<text>`, `click:id:<view id>`, `type:<text>`, `back`, `login:<user>:<password>`
 * on the TV provider's login page), and after each prints the text on screen, what the player does
 * and any toast, and writes target/phone-run/NN.png. -Dphone.location=<country> puts the device
 * there (location allowed); -Dphone.zone=<zone> starts signed in (in the US, as the provider
 * stand-in's `viewer`), in that zone, at MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MsgGoApp::class, qualifiers = "w411dp-h891dp-xxhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneAppRun {
    companion object {
        /** Before MsgGoApp starts: it takes the image host from the backend setting. */
        @JvmStatic
        @BeforeClass
        fun backend() {
            if (System.getProperty("phone.steps") != null) PhoneRobot.backend()
        }
    }

    @Test
    fun run() {
        val steps = System.getProperty("phone.steps") ?: ""
        assumeTrue(steps.isNotEmpty())
        File("target/phone-run").deleteRecursively() // no pictures left from an earlier, longer run
        val zone = System.getProperty("phone.zone")
        (System.getProperty("phone.location") ?: zone?.let { "US" })?.let { locatedIn(it) }
        val robot = PhoneRobot()
        zone?.let { robot.screens.signIn(); PrefUtils.setZone(RuntimeEnvironment.getApplication(), it) }
        robot.launch(if (zone == null) SplashActivity::class.java else MainActivity::class.java).settle(3000)
        show(robot, 0, "start")
        steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, step ->
            when {
                step == "back" -> robot.back()
                step.startsWith("wait") -> robot.settle(step.substringAfter(':', "2000").toLong())
                step.startsWith("click:") -> robot.click(step.substringAfter("click:"))
                step.startsWith("type:") -> robot.type(step.substringAfter("type:"))
                step.startsWith("login:") -> step.split(':').let { (_, user, password) ->
                    check(robot.waitFor { current is AdobePassLoginActivity }) { "no provider login page" }
                    check(logIn(robot.current, user, password)) { "the provider refused $user" }
                    robot.settle()
                }
                else -> error("unknown step: $step")
            }
            show(robot, i + 1, step)
        }
    }

    private fun show(robot: PhoneRobot, n: Int, step: String) {
        val png = File("target/phone-run/%02d.png".format(n))
        robot.png(png)
        println("== step $n: $step (${robot.current.javaClass.simpleName}, $png)\n${robot.screenText()}")
        robot.views(robot.current.window.decorView).filterIsInstance<PlayerView>().forEach { println("player: " + state(it.player)) }
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        ShadowToast.reset()
        println()
    }

    /** What the player does (the stand-in SDK's player is ExoPlayer). */
    private fun state(player: Player?): String {
        val exo = (player as? ExoPlayerEngine)?.exo
        return when {
            player?.source == null || exo == null -> "no stream yet"
            exo.playerError != null -> "error: " + exo.playerError!!.message
            player.isPlaying -> "playing at %.1f s".format(player.currentTime)
            exo.playbackState == Exo.STATE_BUFFERING -> "loading the stream"
            exo.playbackState == Exo.STATE_ENDED -> "ended"
            else -> "paused at %.1f s".format(player.currentTime)
        }
    }
}

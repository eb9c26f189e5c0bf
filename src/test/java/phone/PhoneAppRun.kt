package phone

import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.MsgGoApp
import com.pelveria.msggo.ui.splash.SplashActivity
import com.pelveria.msggo.utils.PrefUtils
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command for the phone app (not a test: skipped without -Dphone.steps): starts
 * MsgGoApp and SplashActivity against the stand-in backend, runs the steps separated by ';'
 * (`wait[:ms]`, `click:<text>`, `click:id:<view id>`, `type:<text>`, `back`), and after each prints
 * the text on screen and writes target/phone-run/NN.png. -Dphone.zone=<zone> starts signed in, at
 * MainActivity (the splash would check the sign-in with the TV-provider stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MsgGoApp::class, qualifiers = "w411dp-h891dp-xxhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneAppRun {
    @Test
    fun run() {
        val steps = System.getProperty("phone.steps") ?: ""
        assumeTrue(steps.isNotEmpty())
        PhoneRobot.backend()
        val zone = System.getProperty("phone.zone")
        zone?.let { signIn(it) }
        val robot = PhoneRobot().launch(if (zone == null) SplashActivity::class.java else MainActivity::class.java).settle(3000)
        show(robot, 0, "start")
        steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, step ->
            when {
                step == "back" -> robot.back()
                step.startsWith("wait") -> robot.settle(step.substringAfter(':', "2000").toLong())
                step.startsWith("click:") -> robot.click(step.substringAfter("click:"))
                step.startsWith("type:") -> robot.type(step.substringAfter("type:"))
                else -> error("unknown step: $step")
            }
            show(robot, i + 1, step)
        }
    }

    private fun show(robot: PhoneRobot, n: Int, step: String) {
        val png = File("target/phone-run/%02d.png".format(n))
        robot.png(png)
        println("== step $n: $step (${robot.current.javaClass.simpleName}, $png)\n${robot.screenText()}\n")
    }

    private fun signIn(zone: String) {
        val app = RuntimeEnvironment.getApplication()
        PrefUtils.setZone(app, zone)
        PrefUtils.setSelectedMvpdName(app, "Provider A")
        PrefUtils.setSelectedMvpdExternalId(app, "tvprovider-a")
        PrefUtils.setSelectedMvpdId(app, 1)
    }
}

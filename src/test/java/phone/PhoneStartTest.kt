/*
 * Launches the splash activity through PhoneRobot, waits until the main activity is in front and
 * checks the signed-out main shell: five bottom tabs, Watch selected, and the Watch tab showing
 * the welcome fragment with its sign-in prompt.
 */
package phone

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.MsgGoApp
import com.pelveria.msggo.R
import com.pelveria.msggo.ui.adobe.WelcomeFragment
import com.pelveria.msggo.ui.splash.SplashActivity
import com.pelveria.msggo.utils.NavigationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The phone app starts, the splash loads the config from the stand-in and opens the main shell. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MsgGoApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PhoneStartTest {
    companion object {
        /**
         * JUnit 4 runs a BeforeClass method only if it is static, so the companion function needs
         * JvmStatic; the backend is then set up once for every test in the class.
         */
        @JvmStatic
        @BeforeClass
        fun backend() {
            PhoneRobot.backend()
        }
    }

    @Test
    fun splashLoadsTheConfigAndOpensTheMainShell() {
        val robot = PhoneRobot().launch(SplashActivity::class.java)
        // If the main activity never comes to the front, waitFor gives false and this assertion
        // fails.
        assertTrue(robot.waitFor { current is MainActivity })
        robot.settle()
        val main = robot.current as MainActivity
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertEquals(5, nav.menu.size())
        assertEquals(R.id.watchFragment, nav.selectedItemId)
        // signed out: the Watch tab asks to sign in
        assertTrue(NavigationUtils.getCurrentFragment(main) is WelcomeFragment)
        // The screen text is passed as the failure message, so a failing run shows what was on
        // screen instead.
        assertTrue(robot.screenText(), robot.screenText().contains("Sign in with your TV provider"))
    }
}

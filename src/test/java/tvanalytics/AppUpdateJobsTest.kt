/*
 * Checks that the app-version checker passes a TV whose version meets the configured minimum and
 * sends a TV below it to the update screen. The Leanback feature is switched on before Koin
 * starts, so the package manager reports a TV device. The navigation service is a relaxed mock
 * whose setPendingTarget calls are verified afterwards. check sets the server's minimum version,
 * refetches the config and waits until the config flow carries it; it then runs the checker and
 * polls until either the checker's callback fires or the update navigation happens.
 */
package tvanalytics

import android.app.Application
import android.content.pm.PackageManager
import app.config.ConfigServiceContract
import app.keys.FeatureKey
import app.navigation2.NavigationService
import app.update.AppUpdateService
import app.update.AppVersionChecker
import com.velnevan.model.navigation.NavigationTarget
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import io.mockk.mockk
import io.mockk.verify
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rgh.message.MessageApi
import rgh.message.MessageService
import tvcontent.TvServices

/** The app-version check of a TV (app/di2's AppUpdateService): the config's minimum version decides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateJobsTest {
    private val navigation = mockk<NavigationService>(relaxed = true)

    @Before fun start() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        TvServices.start(module {
            single { navigation }
            single<MessageApi> { MessageService(get(), get()) }
            // A factory under the update-navigation qualifier builds a new target on each request;
            // the checker receives one through the same qualifier.
            factory<NavigationTarget>(FeatureKey.UpdateNavigationKey) { ScreenContexts.update() }
            single<AppVersionChecker> { AppUpdateService(androidApplication(), get(), get(), get(), get(), get(FeatureKey.UpdateNavigationKey)) }
        })
    }

    @After fun stop() = stopKoin()

    /** Serves [minimum] as the config's minimum version, then runs the check; true when it passed. */
    private fun check(minimum: String): Boolean {
        // Resetting the server first drops the state left by an earlier check in the same test.
        TvServices.server.reset()
        TvServices.server.state("tv.minimumAppVersion") { minimum }
        val config = TvServices.get<ConfigServiceContract>()
        // The config flow emits a fetched config later; the check reads the flow.
        runBlocking { config.fetchConfig(); withTimeout(20_000) { config.configFlow.first { it == config.getConfig() } } }
        val passed = AtomicBoolean()
        // The callback runs only when the check passes; a failing check shows up instead as the
        // navigation mock receiving the update target.
        TvServices.get<AppVersionChecker>().checkIsAppVersionValid { passed.set(true) }
        val end = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 seconds. Running out of time returns false, the same
        // answer as a failed check.
        while (!passed.get() && !updateOpened() && System.currentTimeMillis() < end) Thread.sleep(20)
        return passed.get()
    }

    /**
     * A failed verification becomes false, so this reports whether setPendingTarget was ever
     * called with an update target. Matching relies on separate ScreenContexts.update() values
     * comparing equal.
     */
    private fun updateOpened() = runCatching { verify { navigation.setPendingTarget(ScreenContexts.update()) } }.isSuccess

    @Test
    fun anOutdatedTvOpensTheUpdateScreenAndTheMinimumItselfPasses() {
        // 4.14.1 passes and 4.14.2 fails, which places the running version at 4.14.1: a version
        // equal to the minimum is accepted.
        assertTrue(check("4.14.1"))
        assertFalse(updateOpened())
        // The mock's recorded calls are not cleared between checks; because the earlier assertion
        // saw no update navigation, any seen afterwards must come from this second check.
        assertFalse(check("4.14.2"))
        assertTrue(updateOpened())
    }
}

package tv

import android.app.Application
import android.os.Looper
import app.account.AccountService2
import app.accountdeletion3.SignInViewModel
import app.analytics4.AnalyticsService
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.language.ShellScreen
import app.location.LocationService
import app.navigation2.NavigationService
import tvcontent.TvServices
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.NavigationTarget
import io.mockk.coEvery
import io.mockk.coVerify
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rgh.signin.SignInArguments
import rgh.signin.SignInUiState

/** The entry screens' rules through their view models and the account service, against the stand-in backend (the jobs as the screens show them: EntryScreensTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryJobsTest {
    private val navigation = mockk<NavigationService>(relaxed = true)
    private val location = mockk<LocationService>(relaxed = true)
    private val home = NavigationTarget(IScreenContextDefinition.None, SignInArguments("home"))

    /** The sign-in screen's view model as the TV screen builds it, with a plain home target. */
    private inner class SignIn : SignInViewModel<SignInArguments, SignInUiState>(
        get(AccountService2::class.java), navigation, get(ShellScreen::class.java), mockk<AnalyticsService>(relaxed = true),
        location, LocationSource.IP, get(AppDispatchers::class.java), SignInUiState()
    ) {
        override fun isButtonEnabled() = !uiState.isBusy()
        override fun getHomeDestination() = home
        override fun setBusy(isBusy: Boolean) = uiState.setBusy(isBusy)
        override fun showError(errorMessage: String) = uiState.setErrorMessage(errorMessage)
        override suspend fun navigateToResetPassword(email: String) {}
    }

    @Before
    fun start(): Unit = runBlocking {
        TvServices.start()
        coEvery { location.isCountryAllowed(any(), any(), any()) } returns true
        Unit
    }

    @After
    fun stop() {
        // The view models' state writes posted Compose's apply-notification to the main looper; a test that ends
        // before it runs loses it (Robolectric clears the queue) and Compose's UI dispatcher stays stuck for the JVM.
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    @Test
    fun blankPasswordNeverAsksTheBackend() {
        val vm = SignIn()
        vm.onSignInButtonClick("Sign in", "fan@example.com", "   ")
        assertTrue(vm.uiState.getErrorMessage().isNotEmpty())
        assertEquals(false, vm.uiState.isBusy())
        coVerify(exactly = 0) { navigation.navigateTo(home, any(), any(), any()) }
    }
}

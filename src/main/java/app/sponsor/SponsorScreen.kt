/*
 * Composable splash screen that draws a background and the splash animation inside a container. In
 * inspection mode the view model parameter defaults to a relaxed mockk, and otherwise Koin
 * resolves it from the current ViewModelStoreOwner and scope. uiState.visible decides whether
 * sound plays, and logo-load success is passed on to the view model.
 */
package app.sponsor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import rgh.background.ScreenBackground
import app.compose.Container as BasicScreen
import org.koin.compose.currentKoinScope as currentScope
import org.koin.viewmodel.defaultExtras as viewModelExtras
import org.koin.viewmodel.resolveViewModel
import app.splash.SplashViewModel
import app.splash2.SplashAnimationWithSound
import io.mockk.mockk

/**
 * The opt-in is required because resolveViewModel is marked as Koin internal API.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
@Composable
fun SponsorScreen(
    splashViewModel: SplashViewModel = if (LocalInspectionMode.current) {
        // Previews get a relaxed mock instead of the injected view model
        remember { mockk(relaxed = true) }
    } else {
        // Throws IllegalStateException when the screen is composed without a ViewModelStoreOwner,
        // because resolving the view model needs its store.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val extras = viewModelExtras(owner)
        val scope = currentScope()
        resolveViewModel(SplashViewModel::class, owner.viewModelStore, null, extras, null, scope, null)
    }
) {
    BasicScreen {
        ScreenBackground()
        SplashAnimationWithSound(
            playSound = splashViewModel.uiState.visible,
            onSponsorLogoLoadingSuccess = splashViewModel::onSponsorLogoLoadingSuccess
        )
    }
}

package app.sponsor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import rgh.background.ScreenBackground
import app.compose.Container as BasicScreen
import app.di.extras.viewModelExtras
import app.di.scope.currentScope
import app.di.viewmodel.resolveViewModel
import app.gateway.ServiceLocator
import app.splash.SplashViewModel
import app.splash2.SplashAnimation
import app.util.MockSupport

@Composable
fun SponsorScreen(
    splashViewModel: SplashViewModel = if (LocalInspectionMode.current) {
        // Previews get a relaxed mock instead of the injected view model
        remember {
            // Must run before the next line, which reads the mock factory from this
            // implementation; remember keeps both steps from repeating on recomposition.
            ServiceLocator.implementation = MockSupport.DEFAULT.implementation()
            ServiceLocator.implementation().mockFactory
                .mock(SplashViewModel::class, null, true, emptyArray(), false)
        }
    } else {
        // Throws IllegalStateException with this message when the composition provides no owner.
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
        SplashAnimation(
            logoVisible = splashViewModel.uiState.visible,
            onSuccess = splashViewModel::onSponsorLogoLoadingSuccess
        )
    }
}

/*
 * Backs the forced-update screen. A store click builds a view intent for this app's store page,
 * with the link chosen by device type, and hands it to the navigation service. The Koin module
 * lets the screen obtain this view model with its application, navigation service and dispatchers.
 */
package app.update

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.dispatch.AppDispatchers
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import app.navigation2.NavigationService
import app.ui.util.selectByDevice
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import rgh.update.SelfUpdateRoute

class UpdateUiState : ScreenState<SelfUpdateRoute>() {
    /**
     * The screen keeps no state, so there is nothing to clear.
     */
    override fun reset() = Unit
}

/** Forced update: the button opens this app's page in the device's store. */
class UpdateViewModel(
    private val app: Application,
    private val navigationService: NavigationService,
    dispatchers: AppDispatchers,
    uiState: UpdateUiState = UpdateUiState(),
) : NavigationAwareViewModel<SelfUpdateRoute, UpdateUiState>(dispatchers, uiState) {

    fun onEvent(event: UiEvent) {
        when (event) {
            UiEvent.StoreClick -> navigationService.startIntent(storeIntent()) {}
        }
    }

    private fun storeIntent() = Intent(
        Intent.ACTION_VIEW,
        Uri.parse(
            app.selectByDevice(
                forAndroidTv = { "market://details?id=${app.packageName}" },
                forFireTv = { "amzn://apps/android?p=${app.packageName}" },
            )
        )
    )

    override fun onViewModelCleared() = Unit
}

val updateModule = module {
    // The three get() calls resolve the application, navigation service and dispatchers. uiState
    // keeps its default, so each view model gets a fresh UpdateUiState.
    viewModel { UpdateViewModel(get(), get(), get()) }
}

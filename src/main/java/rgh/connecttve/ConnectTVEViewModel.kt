/*
 * Turns events from the ConnectTVE screen into navigation: the continue event launches a coroutine
 * in screenScope that navigates to the lordeLix screen context.
 */
package rgh.connecttve

import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.launch
import app.dispatch.AppDispatchers
import app.navigation2.NavigationService
import app.navigation.NavigationAwareViewModel

/**
 * ConnectTVE feature view model.
 */
class ConnectTVEViewModel(
    private val navigationService: NavigationService,
    dispatchers: AppDispatchers,
    uiState: ConnectTVEUiState = ConnectTVEUiState()
) : NavigationAwareViewModel<
    /* initial arguments type = */ EmptyNavigationArgs,
    /* UI state type =          */ ConnectTVEUiState
    >(dispatchers, uiState) {


    fun onUiEvent(event: UiEvent) {
        // Adding a UiEvent subtype needs a new branch here, because a when over a sealed type must
        // cover every subtype.
        when (event) {
            is UiEvent.ContinueClicked ->
                screenScope.launch {
                    navigationService.navigateTo(ScreenContexts.lordeLix())
                }
        }
    }

    override fun onViewModelCleared() {
    }
}

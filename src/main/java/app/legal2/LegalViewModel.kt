/*
 * View model for the legal screen that adds no logic of its own beyond its base class.
 */
package app.legal2

import app.dispatch.AppDispatchers
import app.navigation.NavigationAwareViewModel
import com.velnevan.model.navigation.ScreenEvent

class LegalViewModel(
    dispatchers: AppDispatchers,
    uiState: LegalUiState = LegalUiState().apply { text = "streaming.example/legal" },
) : NavigationAwareViewModel<ScreenEvent, LegalUiState>(uiState = uiState, dispatchers = dispatchers) {

  override fun onViewModelCleared() = Unit
}

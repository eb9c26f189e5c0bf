package app.legal2

import app.dispatch.AppDispatchers
import app.navigation.NavigationAwareViewModel

/**
 * Only the default state gets this text; a passed-in uiState keeps its own.
 */
class LegalViewModel(
    dispatchers: AppDispatchers,
    uiState: LegalUiState = LegalUiState().apply { text = "streaming.example/legal" },
) : NavigationAwareViewModel<Any, LegalUiState>(uiState = uiState, dispatchers = dispatchers) {

  override fun onViewModelCleared() = Unit
}

/*
 * Models screens as a sealed set whose members each draw themselves in Compose from a shared
 * HomeUiState and event callback.
 */
package rgh.home

import androidx.compose.runtime.Composable
import app.focus.PageEvent
import app.ui.page.ContentPage
import app.ui.renderContent

sealed class Screen {
    @Composable
    abstract fun render(uiState: HomeUiState, onUiEvent: (PageEvent) -> Unit)

    data object Loading : Screen() {
        @Composable
        override fun render(uiState: HomeUiState, onUiEvent: (PageEvent) -> Unit) {
            // Loading ignores both uiState and onUiEvent.
            renderContent()
        }
    }

    data object Content : Screen() {
        @Composable
        override fun render(uiState: HomeUiState, onUiEvent: (PageEvent) -> Unit) {
            // Content hands page state, entitlement and the callback straight to ContentPage.
            ContentPage(uiState.pageState, uiState.entitlement, onUiEvent)
        }
    }
}

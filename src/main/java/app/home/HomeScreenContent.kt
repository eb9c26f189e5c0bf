/*
 * Models which body the home screen shows: a loading placeholder or the teams content. Each
 * variant renders itself from the shared UiState and passes user and page events to the given
 * callbacks.
 */
package app.home

import androidx.compose.runtime.Composable
import app.focus.PageEvent
import app.teams.ui.ContentTeamsScreen
import app.ui.renderContent

sealed class HomeScreenContent {

    @Composable
    abstract fun render(
        uiState: UiState,
        onUiEvent: (HomeUiEvent) -> Unit,
        onPageUiEvent: (PageEvent) -> Unit,
    )

    data object Loading : HomeScreenContent() {

        @Composable
        override fun render(
            uiState: UiState,
            onUiEvent: (HomeUiEvent) -> Unit,
            onPageUiEvent: (PageEvent) -> Unit,
        ) {
            // Loading ignores the state and both callbacks and calls the generic renderer with no
            // arguments.
            renderContent()
        }
    }

    data object Content : HomeScreenContent() {

        @Composable
        override fun render(
            uiState: UiState,
            onUiEvent: (HomeUiEvent) -> Unit,
            onPageUiEvent: (PageEvent) -> Unit,
        ) {
            // Passes all three arguments straight through to the teams screen.
            ContentTeamsScreen(
                uiState = uiState,
                onUiEvent = onUiEvent,
                onPageUiEvent = onPageUiEvent,
            )
        }
    }

}

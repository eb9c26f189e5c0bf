package app.teams.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.error.ui.ErrorView
import app.focus.PageEvent
import app.home.HomeUiEvent
import app.home.UiState
import app.ui.page.ContentPage
import rgh.teamfilter.teamFilterRow

/**
 * The team filter row above the selected team's page; the row scrolls with the page. Without a
 * page yet, the row and the error of the last load (if any) with a retry.
 */
@Composable
fun ContentTeamsScreen(
    uiState: UiState,
    onUiEvent: (HomeUiEvent) -> Unit,
    onPageUiEvent: (PageEvent) -> Unit,
) {
    val teamFilters: @Composable () -> Unit = {
        teamFilterRow(
            teamsListState = uiState.teamFilters,
            onTeamFilterItemSelected = { onUiEvent(HomeUiEvent.TeamClick(it)) },
        )
    }
    val pageState = uiState.currentState
    if (pageState != null) {
        ContentPage(pageState, uiState.entitlements, onPageUiEvent, teamFilters)
    } else {
        Column {
            teamFilters()
            uiState.errorKind?.let { error ->
                ErrorView(onRetry = { onPageUiEvent(PageEvent.Retry) }, errorType = error)
            }
        }
    }
}

/*
 * Builds the games screen as one focus group that stacks a team filter row, a month picker and
 * then a loading banner, an empty-schedule view or the games list. When the filter row or the
 * picker gains focus, its group focus requester is stored in the view model's focusRequester, so
 * focus can later return to that section. Team and month choices are wrapped into schedule events
 * and passed to onUiEvent.
 */
package app.liveevents

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.content.model.TeamFilter
import app.schedule.ScheduleEvent
import app.schedule.ScreenViewModel
import app.schedule.ui.EmptySchedule
import rgh.teamfilter.teamFilterRow
import app.ui.renderBanner
import kotlinx.datetime.LocalDate as k

/**
 * Displays the games screen: team filter, month picker and the game list.
 */
@Composable
fun GamesScreen(
    uiState: ScreenViewModel,
    onUiEvent: (ScheduleEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .focusGroup()
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(SPACING),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        teamFilterRow(
            modifier = Modifier.onFocusChanged { uiState.restoreFocusedTab(state = it) },
            teamsListState = uiState.teamsState,
            onTeamFilterItemSelected = onUiEvent::onTabChanged,
        )

        MonthPicker(
            modifier = Modifier.onFocusChanged { uiState.restoreFocusedList(state = it) },
            monthListState = uiState.monthsState,
            onMonthSelected = onUiEvent::onSectionChanged,
        )

        // Loading is checked first, so the banner replaces the list even if items are present; the
        // empty view shows only once loading is false and there are no items.
        when {
            uiState.isLoading -> renderBanner()
            uiState.gamesState.items.isEmpty() -> EmptySchedule()
            else -> GamesList(
                uiState = uiState,
                onUiEvent = onUiEvent,
            )
        }
    }
}

/**
 * Makes the team filter's selected item the focus target when the row gains focus.
 */
private fun ScreenViewModel.restoreFocusedTab(state: FocusState) {
    // isFocused is true only when the modified node itself holds focus, not when one of its
    // children does.
    if (state.isFocused) {
        focusRequester = teamsState.groupFocusRequester
    }
}

/**
 * Wraps a chosen team in a GamesTeamSelected event, letting the row take the callback as a method
 * reference.
 */
private fun ((ScheduleEvent) -> Unit).onTabChanged(team: TeamFilter) {
    this(ScheduleEvent.GamesTeamSelected(team))
}

/**
 * Makes the month picker's selected item the focus target when the picker gains focus.
 */
private fun ScreenViewModel.restoreFocusedList(state: FocusState) {
    if (state.isFocused) {
        focusRequester = monthsState.groupFocusRequester
    }
}

/**
 * Same pattern for months; k is the kotlinx-datetime LocalDate alias.
 */
private fun ((ScheduleEvent) -> Unit).onSectionChanged(month: k) {
    this(ScheduleEvent.GamesMonthSelected(month))
}

/**
 * Vertical spacing between the screen's sections.
 */
private val SPACING = 12.dp

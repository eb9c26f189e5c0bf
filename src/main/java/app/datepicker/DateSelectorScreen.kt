/*
 * Lays out the schedule screen as a column: a channel row, the date row, and a body chosen from
 * the view model's loading and program state. When either row gains focus, its group focus
 * requester is recorded in the view model as the active focus group. Channel and date picks are
 * forwarded to onUiEvent as ScheduleEvent values.
 */
package app.datepicker

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.schedule.ScreenViewModel
import app.schedule.ScheduleEvent
import app.schedule.ui.EmptySchedule
import app.ui.renderContent

@Composable
fun DateSelectorScreen(
    uiState: ScreenViewModel,
    onUiEvent: (ScheduleEvent) -> Unit
) {
    Column(
        modifier = Modifier.focusGroup().fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy( spacing)
    ) {
        ChannelRow(
            Modifier.onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Only a gain of focus updates the active group; losing focus leaves the
                    // previous value in place.
                    uiState.setActiveFocusGroup(uiState.channelsState.groupFocusRequester)
                }
            },
            uiState.channelsState,
            {
                onUiEvent(ScheduleEvent.ChannelSelected(it))
            }
        )

        DateRow(
            modifier = Modifier.onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    uiState.setActiveFocusGroup(uiState.datesState.groupFocusRequester)
                }
            },
            dateListState = uiState.datesState,
            onDaySelected = {
                onUiEvent(ScheduleEvent.ChannelsDateSelected(it))
            }
        )

        // Loading is checked first, so an empty program list shows EmptySchedule only after
        // loading ends.
        when {
            uiState.isLoading -> renderContent()
            uiState.programsState.items.isEmpty() -> EmptySchedule()
            else -> {
                programList(uiState = uiState, onUiEvent = onUiEvent)
            }
        }
    }
}

/**
 * Vertical gap between the rows, wider than the 8 dp between day chips.
 */
private val spacing = 12.dp

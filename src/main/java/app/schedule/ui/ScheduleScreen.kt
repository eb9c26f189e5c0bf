/*
 * Connects the schedule view model to Compose. ScheduleRoute resolves the model, and
 * ScheduleContent hands its uiState and event callback to the current screenState. ScheduleScreen
 * lays out the tab row above the selected tab's body. User actions travel back only through the
 * onUiEvent lambda, so these composables keep no state of their own. ScheduleScreen also decides
 * where focus lands when it enters the column, using the focus requesters held in uiState.
 */
package app.schedule.ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.datepicker.DateSelectorScreen
import io.mockk.mockk
import app.liveevents.GamesScreen
import app.schedule.ScheduleViewModel
import app.schedule.ScreenViewModel
import app.schedule.ScheduleEvent as UiEvent
import app.tabs.Tab.ChannelsTab
import app.tabs.Tab.GamesTab
import app.compose.Container as BasicScreen
import org.koin.androidx.compose.koinViewModel

@Composable
public fun ScheduleRoute(
    // Previews get a relaxed mock instead of the view model from Koin.
    viewModel: ScheduleViewModel = if (!LocalInspectionMode.current) {
        // Outside inspection mode, the model is resolved through Koin's Compose integration.
        koinViewModel()
    } else {
        // remember keeps one relaxed mock across recompositions, as the other screens' previews do.
        remember { mockk<ScheduleViewModel>(relaxed = true) }
    },
) {
    // Only the state object and a bound method reference are passed down, so child composables
    // never touch the view model itself.
    ScheduleContent(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onUiEvent,
    )
}

@Composable
private fun ScheduleContent(
    uiState: ScreenViewModel,
    onUiEvent: (UiEvent) -> Unit,
) {
    BasicScreen {
        Column(modifier = Modifier.fillMaxSize()) {
            // uiState.screenState chooses what is drawn at runtime; this Column only gives that
            // renderer a full-size vertical container.
            uiState.screenState.render(uiState, onUiEvent)
        }
    }
}

/**
 * The opt-in covers the experimental enter lambda used inside focusProperties below.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
public fun ScheduleScreen(
    uiState: ScreenViewModel,
    onUiEvent: (UiEvent) -> Unit,
) {
    // focusGroup makes this column one focus unit, so the enter rule below runs each time focus
    // moves in from outside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(cardTokens.padding)
            .focusProperties {
                // Restore focus to the last focused element if it still belongs to the selected tab.
                enter = {
                    when {
                        // While loading, focus goes to the first tab; tabFocusRequesters must not
                        // be empty, because first() throws on an empty list.
                        uiState.isLoading -> uiState.tabFocusRequesters.first()
                        // For the games tab with no items there is nothing below to focus, so the
                        // first tab takes it. Otherwise the saved requester is reused only if it
                        // is the header, the teams or months group, or one of the games.
                        uiState.selectedTab is GamesTab ->
                            if (uiState.gamesState.items.isEmpty()) {
                                uiState.tabFocusRequesters.first()
                            } else {
                                when {
                                    uiState.focusRequester == uiState.headerFocusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.teamsState.groupFocusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.monthsState.groupFocusRequester ->
                                        uiState.focusRequester
                                    // A saved requester from the other tab matches none of these
                                    // and yields Default, letting Compose pick the target; the
                                    // trailing elvis does the same when the saved requester is
                                    // null.
                                    uiState.gamesState.containsFocusRequester(uiState.focusRequester) ->
                                        uiState.focusRequester
                                    else -> FocusRequester.Default
                                } ?: FocusRequester.Default
                            }
                        // The channels tab mirrors the games branch, with channels, dates and
                        // programs in place of teams, months and games.
                        uiState.selectedTab is ChannelsTab ->
                            if (uiState.programsState.items.isEmpty()) {
                                uiState.tabFocusRequesters.first()
                            } else {
                                when {
                                    uiState.focusRequester == uiState.headerFocusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.channelsState.groupFocusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.datesState.groupFocusRequester ->
                                        uiState.focusRequester
                                    uiState.programsState.containsFocusRequester(uiState.focusRequester) ->
                                        uiState.focusRequester
                                    else -> FocusRequester.Default
                                } ?: FocusRequester.Default
                            }
                        else -> FocusRequester.Default
                    }
                }
            }
            .focusGroup(),
        verticalArrangement = Arrangement.spacedBy(cardTokens.spacing),
    ) {
        // Choosing a tab only sends ScheduleTypeSelected; the body below changes once the view
        // model updates selectedTab.
        ScheduleTabRow(
            uiState = uiState,
            onItemClicked = { onUiEvent(UiEvent.ScheduleTypeSelected(it)) },
        )

        // Both tab bodies read the same uiState and callback, including the focus requesters that
        // the enter rule compares against.
        when (uiState.selectedTab) {
            ChannelsTab -> DateSelectorScreen(uiState, onUiEvent)
            GamesTab -> GamesScreen(uiState, onUiEvent)
        }
    }
}

/**
 * Spacing separates the tab row from the tab body; the padding is uneven, with 22dp on top and
 * 24dp at the end against 12dp at the start.
 */
private val cardTokens = object {
    val spacing = 12.dp
    val padding = PaddingValues(start = 12.dp, top = 22.dp, end = 24.dp, bottom = 8.dp)
}

/*
 * Two TV list composables drive the Schedule. The channel row keeps focus on its current item, and
 * the programme list turns each click into a schedule event. Both read their items, focus
 * requesters and list state from FocusGroupState-like holders, and the requester lists must be
 * indexed like the items.
 */
package app.datepicker

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import app.calralio.ChannelSelectorItem
import app.content.ContentItem
import app.eligibility.Eligibility
import app.schedule.ScheduleEvent
import app.schedule.ScreenViewModel
import app.ui.focus.FocusGroupState

/** The channels of the Schedule's channel tab; the chosen one is the row's current item. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun ChannelRow(
    modifier: Modifier,
    channels: FocusGroupState<ContentItem.LiveChannel>,
    onChannelSelected: (ContentItem.LiveChannel) -> Unit,
) {
    // With the group requester, other parts of the screen can move focus into the row as a whole.
    TvLazyRow(
        modifier = modifier
            .focusRequester(channels.groupFocusRequester)
            .focusProperties {
                // Entering focus jumps to the current channel. getOrNull returns null when
                // currentIndex is out of range, such as -1 or an empty list, and Default then lets
                // Compose pick as usual.
                enter = { channels.focusRequesters.getOrNull(channels.currentIndex) ?: androidx.compose.ui.focus.FocusRequester.Default }
            }
            .focusGroup()
            .fillMaxWidth(),
        state = channels.listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // focusRequesters[index] has to hold at least as many entries as items, or indexing
        // throws. Selection is decided by equality with currentItem.
        itemsIndexed(channels.items) { index, channel ->
            ChannelSelectorItem(
                modifier = Modifier.focusRequester(channels.focusRequesters[index]),
                isSelected = channel == channels.currentItem,
                channel = channel,
                onChannelSelected = onChannelSelected,
            )
        }
    }
}

/** The chosen channel's listings of the chosen day: locked without the package, else play or remind. */
@Composable
fun programList(uiState: ScreenViewModel, onUiEvent: (ScheduleEvent) -> Unit) {
    // The holder's own list state keeps the scroll position across recompositions.
    val programs = uiState.programsState
    TvLazyColumn(state = programs.listState) {
        // hasPackage is computed once per row and drives both the row's selected look and its
        // click event.
        itemsIndexed(programs.items) { index, program ->
            val hasPackage = uiState.entitlements.hasPlaybackPackage(program)
            // When a row gains focus, its requester is reported as the active group, and a click
            // saves the index before the event is sent.
            showEpgScheduleItem(
                modifier = Modifier
                    .focusRequester(programs.focusRequesters[index])
                    .onFocusChanged { if (it.hasFocus) uiState.setActiveFocusGroup(programs.focusRequesters[index]) },
                epgSchedule = program,
                selected = hasPackage,
                onClick = {
                    programs.focusedIndex = index
                    onUiEvent(
                        when {
                            // The lock is checked first, so an upcoming programme without the
                            // package still sends LockPressed. Any programme that is neither
                            // locked nor upcoming, including an ended one, is played.
                            !hasPackage -> ScheduleEvent.LockPressed(program)
                            Eligibility.isUpcoming(program) -> ScheduleEvent.SelectUpcomingProgram(program)
                            else -> ScheduleEvent.PlayProgram(program)
                        }
                    )
                },
            )
        }
    }
}

/*
 * Shows a horizontally scrolling TV row of month buttons, all driven by one FocusGroupState of
 * dates that supplies the items, the focus requesters, the scroll state and the current item. When
 * focus enters the row, it goes to the requester at currentIndex. When focus leaves, selectRange
 * gets a pixel offset worked out from the row width. MonthItem draws each button and highlights it
 * when its year and month match currentItem; clicks go straight to onMonthSelected.
 */
package app.liveevents

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import app.schedule.ui.ScheduleStyles as ButtonStyles
import androidx.compose.ui.ExperimentalComposeUiApi
import kotlinx.datetime.LocalDate as CalendarDay
import rgh.style.FilterChipStyle
import app.ui.controls.dpToPx
import app.format.date.DateFormatStyle
import app.ui.focus.FocusGroupState
import app.datetime.formatDate
import app.time.withDayOfMonth
import kotlinx.datetime.atTime
import kotlin.math.roundToInt

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MonthPicker(
    modifier: Modifier = Modifier,
    monthListState: FocusGroupState<CalendarDay>,
    onMonthSelected: (CalendarDay) -> Unit,
) {
    val pivot = remember { PivotOffsets() }

    BoxWithConstraints {
        val width = dpToPx(maxWidth)
        // Keyed on width, so it is recomputed only when the available width changes; with
        // parentFraction 0.3 and a width of 1000 px it gives -300.
        val offset = remember(width) { -(pivot.parentFraction * width).roundToInt() }

        TvLazyRow(
            modifier = modifier
                .focusRequester(monthListState.groupFocusRequester)
                .focusProperties {
                    // Focus comes back to the current month rather than the first visible item, so
                    // focusRequesters must have an entry at currentIndex.
                    enter = { monthListState.focusRequesters[monthListState.currentIndex] }
                    // selectRange runs before Default is returned, which lets the normal focus
                    // search carry on out of the row.
                    exit = { monthListState.selectRange(offset); FocusRequester.Default }
                }
                .focusGroup()
                .fillMaxWidth(),
            state = monthListState.selection,
            horizontalArrangement = Arrangement.spacedBy(dimens.verticalPadding),
            pivotOffsets = pivot
        ) {
            // Each item takes its requester by index, so focusRequesters must be at least as long
            // as items.
            itemsIndexed(
                items = monthListState.items
            ) { index, item ->

                MonthItem(
                    modifier = Modifier.focusRequester(monthListState.focusRequesters[index]),
                    selected = item.isMonthSelected(monthListState),
                    month = item,
                    onMonthSelected = onMonthSelected
                )
            }
        }
    }
}

@Composable
fun MonthItem(
    modifier: Modifier,
    selected: Boolean,
    month: CalendarDay,
    onMonthSelected: (CalendarDay) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()

    // Lets the padding and size fields below be read without a prefix, giving each button a height
    // of 32 dp and a width of 58 dp.
    with(dimens) {
        Button(
            modifier = modifier
                .height(smallSize)
                .width(largeSize),
            onClick = { onMonthSelected(month) },
            contentPadding = PaddingValues(endPadding),
            shape = RoundedCornerShape(startPadding),
            border = ButtonStyles.selectedBorder(focused, selected),
            colors = ButtonStyles.selectedColors(selected),
            interactionSource = interactionSource
        ) {
            // The label is built from the first day of the month at midnight, so the day stored in
            // the item never changes the text.
            Text(
                text = formatDate(month.withDayOfMonth(1).atTime(0, 0), DateFormatStyle.Month).uppercase(),
                style = FilterChipStyle.textStyle(focused, selected),
            )
        }
    }
}

@Composable
private fun CalendarDay.isMonthSelected(monthListState: FocusGroupState<CalendarDay>): Boolean {
    // Only year and month are compared, so any day within the current month counts as selected; a
    // null currentItem gives false.
    return monthListState.currentItem?.year == year && monthListState.currentItem?.month == month
}

private val dimens = MonthPickerDimens(
    startPadding = 2.dp,
    endPadding = 2.dp,
    largeSize = 58.dp,
    smallSize = 32.dp,
    verticalPadding = 12.dp
)

private class MonthPickerDimens(
    val startPadding: Dp,
    val endPadding: Dp,
    val verticalPadding: Dp,
    val largeSize: Dp,
    val smallSize: Dp,
)

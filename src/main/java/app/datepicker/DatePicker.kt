/*
 * Renders a horizontal, focus-grouped row of day chips for a TV date picker. DateRow reads its
 * days, per-item focus requesters, list state and selected day from a shared FocusGroupState and
 * hands each day to DateItem, which shows it as a chip and reports clicks through onDaySelected.
 * Focus entering the row goes to the last focused item, or to the current item if none was
 * focused. Focus leaving the row first passes a pivot-based scroll offset to selectRange.
 */
package app.datepicker

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Text
import kotlinx.datetime.LocalDate as CalendarDay
import app.datetime.formatRelativeDate
import app.ui.focus.FocusGroupState
import kotlinx.datetime.atTime
import app.format.date.DateFormatStyle
import app.schedule.ui.TabChip
import rgh.style.FilterChipStyle
import app.ui.controls.dpToPx
import kotlin.math.roundToInt

/**
 * Gap between neighbouring day chips; being private, it is separate from the spacing value in the
 * screen file.
 */
private val spacing = 8.dp


/**
 * The chip label is the day at midnight, formatted relatively and uppercased.
 */
@Composable
fun DateItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    date: CalendarDay,
    onDaySelected: (CalendarDay) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is collected from the same interaction source the chip uses, so the text style can
    // follow focus as well as selection.
    val isFocused by interactionSource.collectIsFocusedAsState()

    TabChip(
        modifier = modifier,
        selected = isSelected,
        onClick = { onDaySelected(date) },
        interactionSource = interactionSource,
        enabled = true,
        content = {
            // Format the date to a user-friendly string.
            // quickly format the date for this element:
            val formattedDate = formatRelativeDate(
                date.atTime(0, 0),
                DateFormatStyle.Date
            ).uppercase()

            Text(text = formattedDate, style = FilterChipStyle.textStyle(isFocused, isSelected))
        }
    )

}

/**
 * The opt-in covers the experimental enter and exit focus properties used below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DateRow(
    modifier: Modifier = Modifier,
    dateListState: FocusGroupState<CalendarDay>,
    onDaySelected: (CalendarDay) -> Unit
) {

    // Remembered so the row and the offset calculation share one set of pivot settings.
    val pivotOffsets = remember { PivotOffsets() }

    BoxWithConstraints {
        // The offset is the negated pivot fraction of the width in pixels, e.g. a fraction of 0.3
        // on a 1000 px row gives -300; it is recomputed only when the width changes.
        val widthPx = dpToPx(maxWidth)
        // Scroll offset matching the pivot position of the row
        val scrollOffset = remember(widthPx) { -(pivotOffsets.parentFraction * widthPx).roundToInt() }
        TvLazyRow(
            modifier = modifier
                .focusRequester(dateListState.groupFocusRequester)
                .focusProperties {
                    // Entering the row focuses the remembered item
                    enter = { dateListState.focusRequesters[dateListState.focusedIndex ?: dateListState.currentIndex] }
                    // Returning FocusRequester.Default after selectRange lets focus leave the row
                    // by its normal path.
                    exit = {
                        dateListState.selectRange(scrollOffset)
                        FocusRequester.Default
                    }
                }
                .focusGroup()
                .fillMaxWidth(),
            state = dateListState.listState,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            pivotOffsets = pivotOffsets
        ) {
            val daysList = dateListState.items
            // Item index i uses focusRequesters[i], so that list must hold at least as many
            // entries as items; the selected chip is found by equality with currentItem.
            itemsIndexed(daysList) { index, dayItem ->
                DateItem(Modifier.focusRequester(dateListState.focusRequesters[index]),
                    isSelected = dayItem == dateListState.currentItem,
                    date = dayItem,
                    onDaySelected = onDaySelected
                )
            }
        }
    }
}

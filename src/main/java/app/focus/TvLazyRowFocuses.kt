/*
 * Groups one row's focus requesters: one for each content item, one for the see-all control, and
 * the one used to enter the row, which defaults to the first item's.
 */
package app.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.content.PageItem

data class TvLazyRowFocuses(
    private val contentItemFocusRequesters: List<ContentItemFocusRequester>,
    val seeAllFocusRequester: FocusRequester = FocusRequester(),

    var enterFocusRequester: FocusRequester = contentItemFocusRequesters.first().focusRequester
) {
    @Composable
    fun getContentItemFocusRequester(pageItem: PageItem, index: Int): FocusRequester {
        return remember(pageItem, index) {
            // index must be below the row's item count; remember keeps the same requester while
            // pageItem and index stay unchanged.
            contentItemFocusRequesters[index].focusRequester
        }
    }
}

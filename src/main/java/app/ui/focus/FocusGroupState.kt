/*
 * Holds Compose-observable focus state for a TV lazy list group: the items, one FocusRequester per
 * item, the current item and a replaceable list state. Moving the selection swaps in a new
 * TvLazyListState rather than scrolling the old one.
 */
package app.ui.focus

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListState

class FocusGroupState<T>(
    private val initialValue: T? = null
) {

    /**
     * Falls back to 0 when currentItem is null or not in items, where indexOf gives -1.
     */
    val currentIndex: Int
        get() = items.indexOf(currentItem).coerceAtLeast(0)

    var focusedIndex: Int? = null

    var items: List<T> by mutableStateOf(emptyList())
        private set
    var focusRequesters: List<FocusRequester> by mutableStateOf(emptyList())
        private set
    var selection: TvLazyListState by mutableStateOf(TvLazyListState())
        private set
    var currentItem: T? by mutableStateOf(initialValue)
    val groupFocusRequester = FocusRequester()
    val listState: TvLazyListState get() = selection

    fun containsFocusRequester(focusRequester: FocusRequester?): Boolean {
        // An unknown requester has index -1, which never appears among the visible indices, so it
        // yields false.
        return focusRequester != null && selection.visibleItemIndices()
            .contains(focusRequesters.indexOf(focusRequester))
    }

    fun reset() {
        items = emptyList()
        focusRequesters = emptyList()
        currentItem = initialValue
        selection = TvLazyListState()
    }

    fun clearSelection() {
        selection = TvLazyListState()
    }

    fun selectRange(offset: Int = 0) {
        // With currentItem at index 4 and offset 0, the new list state starts at item 4.
        selection = TvLazyListState(currentIndex, offset)
    }

    fun updateItems(newItems: List<T>) {
        // An equal list keeps the existing requesters, so focus targets held elsewhere stay valid.
        if (items == newItems) {
            return
        }
        items = newItems
        // Requesters are rebuilt on each change, so they stay aligned by index with items.
        focusRequesters = newItems.map { FocusRequester() }
    }
}

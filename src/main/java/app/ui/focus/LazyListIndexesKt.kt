package app.ui.focus

import androidx.tv.foundation.lazy.list.TvLazyListState

/**
 * Keeps the order of the visible items and keeps only each index.
 */
fun TvLazyListState.visibleItemIndices(): List<Int> {
    return layoutInfo.visibleItemsInfo.map { it.index }
}

/*
 * Holds the observable Compose state of the collection details screen, which the view model writes
 * and the UI reads. New arguments set the collection id and start a fresh grid at page 0. Reset
 * clears the content and marks the screen busy.
 */
package app.collectiondetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.content.PageItem
import app.entitlement.Entitlements
import app.navigation.ScreenState
import androidx.tv.foundation.lazy.grid.TvLazyGridState

class CollectionDetailsUiState : ScreenState<CollectionDetailsArguments>() {

    var pageItem by mutableStateOf(PageItem.empty)

    var busy by mutableStateOf(false)

    var collectionId by mutableStateOf("")

    /**
     * reset leaves this value as it is, so entitlements outlive a reset.
     */
    var entitlements by mutableStateOf(Entitlements.Empty)

    /**
     * Replaced with a new instance rather than scrolled back, so every new collection opens at the
     * top.
     */
    var scrollState by mutableStateOf(TvLazyGridState())

    var pageIndex by mutableIntStateOf(0)

    override fun reset() {
        busy = true
        pageItem = PageItem.empty
        collectionId = ""
        scrollState = TvLazyGridState()
        pageIndex = 0
    }

    override fun onArgsChanged(arguments: CollectionDetailsArguments) {
        super.onArgsChanged(arguments)
        scrollState = TvLazyGridState()
        collectionId = arguments.collectionId
        pageIndex = 0
    }

}

/*
 * Events a see-all screen can raise: dispatching an item or a page index.
 */
package rgh.seeall

import app.content.ContentItem

sealed class SeeAllUiEvent {
    data class DispatchAction(val action: ContentItem) : SeeAllUiEvent()
    data class PageIndex(val index: Int) : SeeAllUiEvent()
}

/*
 * Two event kinds: an action carrying a content item, or a page index.
 */
package app.collectiondetails

import app.content.ContentItem

sealed class CollectionDetailsEvent {
    data class Action(val action: ContentItem) : CollectionDetailsEvent()
    data class PageIndex(val pageIndex: Int) : CollectionDetailsEvent()
}

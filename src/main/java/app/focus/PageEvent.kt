/*
 * Lists the user events a page reacts to: banner or catalog item clicks, a see-all click on a row,
 * and retry.
 */
package app.focus

import app.content.ContentItem
import app.content.PageItem

sealed class PageEvent {
    data class MainBannerItemClicked(val item: ContentItem) : PageEvent()
    data class VideoCatalogItemClicked(val item: ContentItem) : PageEvent()
    data class SeeAllClicked(val item: PageItem) : PageEvent()
    data object Retry : PageEvent()
}

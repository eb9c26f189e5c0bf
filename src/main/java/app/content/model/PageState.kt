/*
 * Page load outcomes: either a list of page items or the failure's throwable.
 */
package app.content.model

import app.content.PageItem

sealed class PageState {
    data class Success(val pageItems: List<PageItem>) : PageState()
    data class Error(val throwable: Throwable) : PageState()
}

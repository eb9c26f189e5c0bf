/*
 * Holds either a loaded Page or the Throwable that the load failed with.
 */
package app.content

sealed class PageResult {
    data class Success(val page: Page) : PageResult()
    data class Failure(val throwable: Throwable) : PageResult()
}

/*
 * Outcome of a fetch: either the mapped page items or the throwable that stopped it.
 */
package app.quickplay.db

import app.content.PageItem

public sealed class FetchResult {
    public data class Success(val pageItems: List<PageItem>) : FetchResult()
    public data class Failure public constructor(public val throwable: Throwable) : FetchResult()
}

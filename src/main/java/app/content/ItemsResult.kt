/*
 * Holds the outcome of loading schedule entries: either the EpgSchedule items, which debugFormat
 * sorts and prints, or the error that stopped it.
 */
package app.content

sealed class ItemsResult {
    data class ItemsSuccessResult(
        val items: List<ContentItem.EpgSchedule>,
    ) : ItemsResult() {
        override fun toString(): String {
            return "Success(items=${items})"
        }
    }

    data class ItemsErrorResult(
        val throwable: Throwable,
    ) : ItemsResult() {
        override fun toString(): String {
            return "Error(throwable=${throwable})"
        }
    }
}

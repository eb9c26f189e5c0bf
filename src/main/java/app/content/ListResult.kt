/*
 * Has the same shape as ItemsResult: a list of EpgSchedule items on success or a throwable on
 * failure, each printed with a short tag.
 */
package app.content

sealed class ListResult {
    data class ListSuccessResult(
        val items: List<ContentItem.EpgSchedule>,
    ) : ListResult() {
        override fun toString(): String {
            return "Success(items=${items})"
        }
    }

    data class ListErrorResult(
        val throwable: Throwable,
    ) : ListResult() {
        override fun toString(): String {
            return "Error(throwable=${throwable})"
        }
    }
}

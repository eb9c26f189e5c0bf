/*
 * Holds the outcome of loading one content item: either the loaded item, or the requested id
 * together with the error that stopped it.
 */
package app.content

sealed class ContentResult {
    data class SuccessResult(val contentItem: ContentItem) : ContentResult() {
        override fun toString(): String {
            return "Success(contentItem=${contentItem})"
        }
    }

    data class ErrorResult(
        val contentId: String,
        val throwable: Throwable,
    ) : ContentResult() {
        override fun toString(): String {
            return "Error(contentId=${contentId}, throwable=${throwable})"
        }
    }
}

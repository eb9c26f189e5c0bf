package app.content

/**
 * One tab of a storefront with its rails.
 */
data class Page(
    val id: String,
    val metadata: Map<String, String>,
    val pageItems: List<PageItem>,
) {
    val isEmpty: Boolean get() = pageItems.isEmpty()

    companion object {
        /** No page yet (or an empty one). */
        val empty = Page("", emptyMap(), emptyList())
    }
}

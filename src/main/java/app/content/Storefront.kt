/*
 * Holds a storefront's id, name map and pages, with a blank default.
 */
package app.content

data class Storefront(
    val id: String,
    val name: Map<String, String>,
    val pages: List<Page>
) {
    companion object {
        val Empty = Storefront("", emptyMap(), emptyList())
    }
}

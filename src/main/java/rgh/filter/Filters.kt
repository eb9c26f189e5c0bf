package rgh.filter

/**
 * Catalog query filters: the publication status ("st") every catalog request carries.
 */
object Filters {
    enum class PublicationStatus(val value: String) {
        Active("published")
    }
}

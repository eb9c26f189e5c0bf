/*
 * Row layouts named by a string: carousel and banner are singletons, and any other name becomes an
 * UnknownRow that keeps that name.
 */
package app.content

sealed class RowType(open val name: String) {
    data object CarouselRow : RowType(name = "carousel") {
        override fun toString(): String {
            return "Carousel"
        }
    }

    data object BannerRow : RowType(name = "banner") {
        override fun toString(): String {
            return "Banner"
        }
    }

    data class UnknownRow(override val name: String) : RowType(name) {
        override fun toString(): String {
            return "Unknown(name=$name)"
        }
    }

    companion object {
        /**
         * Only object subclasses have an objectInstance, so UnknownRow is never matched here. The
         * match is case-sensitive: "banner" gives BannerRow, "Banner" or "grid" give UnknownRow,
         * and null gives UnknownRow with an empty name.
         */
        fun from(name: String?): RowType {
            return RowType::class.sealedSubclasses
                    .mapNotNull { it.objectInstance } // !!! Hack to extract the objectInstance
                    .find { it.name == name }
                    ?: UnknownRow(name = name.orEmpty())
        }
    }
}

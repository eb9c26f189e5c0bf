package com.pelveria.msggo.api

import kotlin.collections.emptyMap

/**
 * Successful response with a body and the links parsed from the "link" header, keyed by rel.
 */
data class ApiSuccessResponse<T>(
        val body: T,
        val links: Map<String, String>
) : ApiResponse<T>() {
    /**
     * Parses the raw "link" header into the links map, and gives an empty map when the header is
     * absent.
     */
    constructor(body: T, linkHeader: String?) : this(
            body = body,
            links = when (linkHeader) {
                null -> emptyMap()
                else -> extractLinks(linkHeader)
            }
    )

    companion object {
        // Matches entries like <url>; rel="next", capturing "url" as group 1 and the alphanumeric
        // rel name "next" as group 2.
        private const val LINK_PATTERN = "<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\""
        private fun extractLinks(extractLinks: String): Map<String, String> {
            val links = mutableMapOf<String, String>()
            val matcher = Regex(LINK_PATTERN).findAll(extractLinks)
            matcher.forEach {
                val link = it.groups[1]?.value ?: return@forEach
                val rel = it.groups[2]?.value ?: return@forEach
                // A repeated rel keeps the last URL seen for it.
                links[rel] = link
            }

            return links
        }
    }
}

/*
 * Wraps a list of meta tags and offers their distinct ids, lookup by id or type value, and a text
 * dump with hex-formatted attributes.
 */
package com.ixletor.vstb7.player.info.playback

data class MetadataInformation(val metaTags: List<MetaTag>) {

    fun getTagIds(): Set<String> {
        // Null ids become an empty string, so all id-less tags share one set entry.
        return metaTags.map { (it.id?:"") }.toHashSet()
    }

    fun getTagsById(tagId: String): List<MetaTag> {
        // Type values are matched too, so one tagId can return tags with different ids.
        return metaTags.filter { it.id == tagId || it.type.value == tagId }
    }

    override fun toString(): String {
        val builder = StringBuilder(MetadataInformation::class.java.getSimpleName())
        for (metaTag in metaTags) {
            builder.append("{")
            builder.append("id=")
            builder.append(metaTag.id)
            builder.append(", type=")
            builder.append(metaTag.type.value)
            builder.append(", attr=")
            if (metaTag.extendedAttributes != null) {
                builder.append("[")
                for (attr in metaTag.extendedAttributes!!) {
                    // Each attribute prints as at least two lowercase hex digits with no
                    // separator, e.g. 10 becomes 0a.
                    builder.append(String.format("%02x", attr));
                }
                builder.append("]")
            }
            builder.append("}")
        }
        return builder.toString()
    }
}

/*
 * Holds the fields shared by the metadata tag adapters and renders them as one string; subclasses
 * put their own fields first and then append this output.
 */
package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.ixletor.vstb7.player.info.playback.MetaTag

internal abstract class MetaTagExoBase(
    override val id: String,
    override val type: FrameType,
    override val extendedAttributes: ByteArray?,
    override val schemeIdUri: String?
) : MetaTag {

    override fun toString(): String {
        // Extended attributes are decoded with the platform default charset; when they are null
        // this prints length 0 and value null.
        return "${MetaTag::class.java.simpleName}{" +
                "id=${id}," +
                "frameType=${type}," +
                "schemeIdUri=${schemeIdUri}," +
                "extendedAttributesLength=${extendedAttributes?.size ?: 0}," +
                "extendedAttributesValue=${extendedAttributes?.let { String(it) }}," +
                "}"
    }
}

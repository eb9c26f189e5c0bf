/*
 * Wraps an optional string as a text tag. The string's UTF-8 bytes serve both as the base extended
 * attributes and as text data.
 */
package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.ixletor.vstb7.player.info.playback.MetaTagText

internal open class MetaTagExoText(
    override val id: String,
    override val type: FrameType = FrameType.META_TAG_TEXT_TYPE,
    override val text: String?
) : MetaTagExoBase(id, type, extendedAttributes = text?.toByteArray(), schemeIdUri = null), MetaTagText {

    /**
     * Encodes again on each access, so every read returns a new array.
     */
    override val textData get() = text?.toByteArray()

    /**
     * A non-null text reports UTF8; a null text falls through the elvis operator to UNKNOWN rather
     * than null.
     */
    override val encoding get() = when (text != null) {
        true -> MetaTagText.Encoding.UTF8
        else -> null
    } ?: MetaTagText.Encoding.UNKNOWN

    override fun toString() = "${MetaTagExoText::class.java.simpleName}{" +
            "text=$text," +
            "encoding=$encoding," +
            "textDataLength=${textData?.size ?: 0}," +
            "}" +
            " super ${super.toString()}"
}

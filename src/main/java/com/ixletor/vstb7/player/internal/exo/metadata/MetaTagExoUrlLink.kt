package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import rgh.W5.n

/**
 * Passes no extended attributes, so the base reports length 0 for this tag.
 */
internal class MetaTagExoUrlLink(private val frame: n) :
    MetaTagExoBase(frame.a_6, FrameType.META_TAG_URL_LINK_TYPE, null, null) {

    val description get() = frame.c

    val url get() = frame.d

    override fun toString() = "${javaClass.simpleName}{" +
            "description=$description," +
            "url=$url" +
            "}" +
            " super ${super.toString()}"
}

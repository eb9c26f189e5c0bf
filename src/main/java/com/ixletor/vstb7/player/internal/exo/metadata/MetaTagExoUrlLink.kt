/*
 * Exposes an ID3 URL link frame; its description and URL are read from the frame on each access.
 */
package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame

/**
 * Passes no extended attributes, so the base string shows length 0.
 */
internal class MetaTagExoUrlLink(private val frame: UrlLinkFrame) :
    MetaTagExoBase(frame.id, FrameType.META_TAG_URL_LINK_TYPE, null, null) {

    val description get() = frame.description

    val url get() = frame.url

    override fun toString() = "${javaClass.simpleName}{" +
            "description=$description," +
            "url=$url" +
            "}" +
            " super ${super.toString()}"
}

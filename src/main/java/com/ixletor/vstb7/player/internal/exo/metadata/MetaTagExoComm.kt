package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import rgh.W5.e

/**
 * frame.e becomes the tag text, so its bytes also fill the extended attributes.
 */
internal class MetaTagExoComm(private val frame: e) :
    MetaTagExoText(frame.a_6, FrameType.META_TAG_COMMENTS_TYPE, frame.e) {

    val language get() = frame.c

    val description get() = frame.d

    override fun toString() = "${javaClass.simpleName}{" +
            "language=$language," +
            "description=$description" +
            "}" +
            " super ${super.toString()}"
}
